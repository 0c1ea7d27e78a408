/*
 * Sends HTTP requests to the server currently chosen by DataCacheManager and returns the response
 * body as one string. The get, post and postMultipart methods each build a fresh client with
 * 90-second connect and read timeouts. They prefix the path with the active domain and a slash,
 * set an "Android" User-Agent header, accept only 2xx status codes and read the body as UTF-8. Any
 * non-2xx status, and any protocol, I/O or state failure, reaches the caller as a
 * GirlXinhException, so callers handle a single checked exception type.
 */
package sg.peltetia.hotgirlsvietnam.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.GirlXinhException;

public class Transporter {

	public static final String TAG = "Transporter";
	/**
	 * Set by the constructor, but each request method overwrites it with the active domain plus
	 * "/" before building its URL.
	 */
	String baseUrl;

	public Transporter(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	/**
	 * Sends params as a query string and returns the body's lines joined without separators; a
	 * null map means no parameters.
	 */
	public String get(String path, HashMap<String, String> params) throws GirlXinhException {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        try {
            HttpParams httpParameters = new BasicHttpParams();
            // In milliseconds, so the client waits up to 90 s for the connection and up to 90 s
            // between packets of data.
            int timeoutConnection = 90000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 90000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            // A new client is made on every call, so requests share no connection or cookie state.
            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            baseUrl = DataCacheManager.getManager().getActiveDomain() + "/";
            // The "?" and a trailing "&" are always present, so path "list" with {page: "2"} gives
            // "<domain>/list?page=2&", and with no params "<domain>/list?".
            StringBuilder sb = new StringBuilder(baseUrl + path + "?");
            for (String key : params.keySet()) {
                // Only the value is URL-encoded, so "a b" becomes "a+b" while keys go in as given;
                // HashMap order decides the parameter order.
                sb.append(new BasicNameValuePair(key, URLEncoder.encode(params.get(key), "UTF-8")).toString()).append("&");
            }

            Log.d(TAG, sb.toString());

            HttpGet get = new HttpGet(sb.toString());

            get.setHeader("User-Agent", "Android");

            // Blocks the calling thread until the response headers arrive or a timeout fails the
            // call.
            HttpResponse response = httpClient.execute(get);

            Log.d(TAG, "error code " + response.getStatusLine().getStatusCode());
            int responseCode = response.getStatusLine().getStatusCode();

			// Only 200 to 299 counts as success; redirects left unfollowed and error codes both
			// end up as "Server error".
			if (responseCode >= 200 && responseCode < 300) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent(), "UTF-8"));
				StringBuilder s = new StringBuilder();
				// readLine strips line terminators, so a two-line body "a\nb" is returned as "ab".
				while (true) {
					String sResponse = reader.readLine();
					if (sResponse != null) {
						s = s.append(sResponse);
					} else {
						break;
					}
				}

				Log.w("TAG", "---" + s.toString());
				return s.toString();
			} else {
				// The body of a failed response is not read, and the status code is not passed on
				// in the exception.
				throw new GirlXinhException("Server error");
			}

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        } catch (IOException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        }
    }

	/**
	 * Same flow as get, but the parameters go in a form-encoded POST body and the URL has no query
	 * string.
	 */
	public String post(String path, HashMap<String, String> params) throws GirlXinhException {

        if (params == null) {
            params = new HashMap<String, String>();
        }

        try {
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 90000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 90000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            baseUrl = DataCacheManager.getManager().getActiveDomain() + "/";
            HttpPost post = new HttpPost(baseUrl + path);

            post.setHeader("User-Agent", "Android");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            for (String key : params.keySet()) {
                // Values are added raw here because UrlEncodedFormEntity encodes both names and
                // values with UTF-8 when it builds the body.
                nameValuePairs.add(new BasicNameValuePair(key, params.get(key)));
            }
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                    nameValuePairs, "UTF-8");
            post.setEntity(entity);

            HttpResponse response = httpClient.execute(post);

            Log.d(TAG, "error code " + response.getStatusLine().getStatusCode());
            int responseCode = response.getStatusLine().getStatusCode();
            // The status is checked before the body is read, so an error response body is never
            // consumed.
            if (responseCode < 200 || responseCode >= 300) {
                throw new GirlXinhException("Server error");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent(), "UTF-8"));
            StringBuilder s = new StringBuilder();
            while (true) {
                String sResponse = reader.readLine();
                if (sResponse != null) {
                    s = s.append(sResponse);
                } else {
                    break;
                }
            }

            // Logged to standard output rather than through Log, unlike the other methods.
            System.out.println("Response: " + s);
            return s.toString();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        } catch (IOException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        }
    }

    /**
     * Sends params as UTF-8 text parts and each binParams entry as a file part read from the given
     * path, then deletes those files once a 2xx response has been read.
     */
    public String postMultipart(String path,
                                HashMap<String, String> params, HashMap<String, String> binParams) throws GirlXinhException {

        if (params == null) {
            params = new HashMap<String, String>();
        }

        // A null file map means a text-only multipart request.
        if (binParams == null) {
            binParams = new HashMap<String, String>();
        }

        Log.d(TAG, "params " + params);
        Log.d(TAG, "binParams " + binParams);

        try {
            HttpParams httpParameters = new BasicHttpParams();
            // 90 s to connect and 90 s of silence while waiting for data, as in get and post.
            int timeoutConnection = 90000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 90000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            baseUrl = DataCacheManager.getManager().getActiveDomain() + "/";
            HttpPost post = new HttpPost(baseUrl + path);

            post.setHeader("User-Agent", "Android");

            // STRICT mode writes full MIME part headers for every part.
            MultipartEntity mpEntity = new MultipartEntity(
                    HttpMultipartMode.STRICT);
            for (String key : params.keySet()) {
                mpEntity.addPart(key, new StringBody(params.get(key), Charset.forName("UTF-8")));
            }

            for (String key : binParams.keySet()) {
                // The file is opened only when the entity is written during execute, so a path
                // that does not exist fails there as an IOException and becomes "Network error".
                mpEntity.addPart(key, new FileBody(new File(binParams.get(key))));
            }

            post.setEntity(mpEntity);

            HttpResponse response = httpClient.execute(post);

            Log.d(TAG, "error code " + response.getStatusLine().getStatusCode());
            int responseCode = response.getStatusLine().getStatusCode();

            // A non-2xx status throws before the deletion loop, so the uploaded files are kept
            // whenever the upload is not accepted.
            if (responseCode < 200 || responseCode >= 300) {
                throw new GirlXinhException("Server error");
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent(), "UTF-8"));
            StringBuilder s = new StringBuilder();
            while (true) {
                String sResponse = reader.readLine();
                if (sResponse != null) {
                    s = s.append(sResponse);
                } else {
                    break;
                }
            }

            Log.w("TAG", "Response: " + s);

            // Uploaded files are removed once the response has been read
            for(String key : binParams.keySet()) {
                mpEntity.addPart(key, new FileBody(new File(binParams.get(key))));
                File file = new File(binParams.get(key));
                // delete returns false if the file is already gone or cannot be removed; the
                // result is only logged and does not change the returned body.
                boolean deleted = file.delete();
                Log.w("TAG", "***is deleted: " + deleted);
            }

            return s.toString();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        } catch (IOException e) {
            e.printStackTrace();
            throw new GirlXinhException("Network error");
        }
    }

}
