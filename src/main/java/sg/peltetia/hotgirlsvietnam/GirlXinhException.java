/*
 * Checked exception carrying a message that Utils.handleException shows in its error dialog.
 */
package sg.peltetia.hotgirlsvietnam;

public class GirlXinhException extends Exception{
	private static final long serialVersionUID = -3166846161207653712L;

	public GirlXinhException(){};
	
	public GirlXinhException(String message){
		super(message);
	}
}
