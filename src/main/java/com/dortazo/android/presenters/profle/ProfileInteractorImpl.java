/*
 * Carries out profile changes against the server and turns each outcome into a ProfileListener
 * callback. Name, username and email updates and photo removal go through the RestClient Retrofit
 * service with asynchronous callbacks. Photo uploads, from a local file or a remote URL, build a
 * multipart POST with Apache HttpClient inside an AsyncTask. Both upload paths send the stored
 * phone number as the username field, save any returned avatar URL in Prefs, and report from
 * onPostExecute on the UI thread. The class has no fields, so nothing carries over between calls.
 */
package com.dortazo.android.presenters.profle;

import android.os.AsyncTask;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.UpdateUsernameParam;
import com.dortazo.android.apis.apiObjects.gcm.CommonResponse;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileInteractorImpl implements ProfileInteractor
{
    /**
     * Sends the full name, the username, an optional email and the stored phone number (as
     * remote_user) in one request. The listener gets onInfoUpdate unless the server's result is
     * "fail", which is reported as a taken username.
     */
    @Override
    public void updateInfo(String userName, final String name, final String email, final ProfileListener profileListener)
    {
        UpdateUsernameParam param = new UpdateUsernameParam();
        param.setFullname(name);
        param.setUsername(userName);

        // The email is set on the param only when it is non-empty; null or "" leaves it unset.
        if (email != null && email.length() > 0)
        {
            param.setEmail(email);
        }
        // Falls back to an empty string when no phone number has been stored, and that empty value
        // is then sent as remote_user.
        final String phoneNumber = Prefs.getString("phone_number", "");
        param.setRemote_user(phoneNumber);

        RestClient.get().updateUsernameInfo(param, new Callback<CommonResponse>()
        {
            @Override
            public void success(CommonResponse commonResponse, Response response)
            {
                // Any result other than exactly "fail" counts as success, for example "success" or
                // an unexpected value; the comparison is case-sensitive.
                if (!commonResponse.getString().getResult().equals("fail"))
                {
                    profileListener.onInfoUpdate();

                    // The email is cached locally only after the server accepts the update, so a
                    // rejected request leaves the stored email unchanged.
                    if (email != null && email.length() > 0)
                    {
                        Prefs.putString("email", email);
                    }
                }
                else
                {
                    profileListener.onError("Username already taken !!");
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // Transport and conversion failures pass on the Retrofit error's localized message
                // instead of the fixed username message above.
                profileListener.onError(error.getLocalizedMessage());
            }
        });
    }

    /**
     * Uploads the file at path as the "pic" part on a background thread. The phone number is read
     * here, on the calling thread, and captured for the task.
     */
    @Override
    public void updateProfilePhoto(String path, final ProfileListener profileListener)
    {
        final String phoneNumber=Prefs.getString("phone_number","");
        AsyncTask<File, Void, Boolean> task = new AsyncTask<File, Void, Boolean>()
        {
            @Override
            protected Boolean doInBackground(File... params)
            {
                // Starts as false, so every path that does not reach a "success" result, including
                // each exception, reports failure.
                boolean success = false;

                try
                {
                    DefaultHttpClient httpclient = new DefaultHttpClient();
                    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                    // The endpoint URL comes from the string resource profile_pic_url, which the
                    // remote-URL upload uses too.
                    HttpPost httppost = new HttpPost(Fade.getAppContext().getString(R.string.profile_pic_url));
                    MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                    // The file is always sent with the content type multipart/jpeg, whatever its
                    // extension.
                    reqEntity.addPart("pic", new FileBody(params[0], "multipart/jpeg"));
                    reqEntity.addPart("username", new StringBody( phoneNumber,"text/plain",Charset.forName("UTF-8")));
                    httppost.setEntity(reqEntity);
                    try
                    {

                        // This call blocks until the server replies, which is why it must run in
                        // doInBackground and not on the UI thread.
                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity resEntity = response.getEntity();
                        int status = response.getStatusLine().getStatusCode();
                        switch (status) {
                            // Status 200 and status 201 both parse a body shaped like
                            // {"string":{"result":...,"avatar":...}}. getJSONObject throws if
                            // "string" is absent, and the catch below turns that into failure.
                            case HttpStatus.SC_OK:
                            case HttpStatus.SC_CREATED:
                                String response_str = EntityUtils.toString(resEntity);
                                JSONObject jsonobject_username = new JSONObject(response_str);
                                JSONObject jObjectresult = jsonobject_username.getJSONObject("string");

                                // store the new avatar URL returned by the server
                                if (jObjectresult.has("result"))
                                {
                                    if (jObjectresult.getString("result").equals("success"))
                                    {
                                        // A success reply without an avatar field still counts as
                                        // success, but the previously stored avatar is kept.
                                        if (jObjectresult.has("avatar"))
                                        {
                                                Prefs.putString("avatar", jObjectresult.getString("avatar"));
                                        }
                                        success=true;
                                    }
                                }

                                break;

                            case HttpStatus.SC_UNAUTHORIZED:
                                success=false;

                                break;

                            case  HttpStatus.SC_NOT_FOUND:
                                success=false;

                                break;

                            // Other statuses read and release the body before failing, so the
                            // connection is not left holding unread content.
                            default:
                                resEntity.consumeContent();
                                success=false;
                        }
                    }
                    catch (Exception e)
                    {
                        success=false;

                    }
                    finally
                    {
                        // A new client is built for each upload, so its connection manager is shut
                        // down after every attempt, whether it succeeded or failed.
                        httpclient.getConnectionManager().shutdown();
                    }

                }
                catch (Exception e)
                {
                    // This outer catch covers anything thrown while building the client, the
                    // endpoint or the multipart entity.
                    success = false;

                }
                return success;
            }

            // Runs on the UI thread after the upload and turns the boolean into either
            // onPhotoUploadedSuccess or a fixed error message.
            @Override
            protected void onPostExecute(Boolean success)
            {

                if (success)
                {
                    profileListener.onPhotoUploadedSuccess();
                }
                else {
                    profileListener.onError("Profile Pic update failed !");

                }
            }
        };
        // The file is not checked here. Problems reading it during the request land in the catch
        // blocks and so reach the listener as onError.
        File file = new File(path);

        // AsyncTask.execute must be called from the UI thread, and a task instance runs only once,
        // which is why a fresh task is built on each call.
        task.execute(file);
    }

    /**
     * Removal counts any successful HTTP call as a success. The response body is not inspected, so
     * onPhotoRemovedSuccess fires whatever the server's result says.
     */
    @Override
    public void removeProfilePhoto(final ProfileListener profileListener)
    {
        RestClient.get().removeProfilePhoto(new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse commonResponse, Response response)
            {
                profileListener.onPhotoRemovedSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                profileListener.onError(error.getLocalizedMessage());

            }
        });
    }

    /**
     * Follows the same flow and endpoint as updateProfilePhoto, but sends the url string as the
     * remote_pic_url part instead of a file.
     */
    @Override
    public void updateProfilePhotoRemoteUrl(String url, final ProfileListener profileListener) {

        final String phoneNumber=Prefs.getString("phone_number","");
        AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>()
        {
            @Override
            protected Boolean doInBackground(String... params)
            {
                boolean success = false;

                try
                {
                    DefaultHttpClient httpclient = new DefaultHttpClient();
                    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                    HttpPost httppost = new HttpPost(Fade.getAppContext().getString(R.string.profile_pic_url));
                    MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                    // params[0] is the url passed to execute below. A null url would throw while
                    // building this part, and the outer catch would report it as onError.
                    reqEntity.addPart("remote_pic_url", new StringBody( params[0],"text/plain",Charset.forName("UTF-8")));
                    reqEntity.addPart("username", new StringBody( phoneNumber,"text/plain",Charset.forName("UTF-8")));
                    httppost.setEntity(reqEntity);

                    try
                    {

                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity resEntity = response.getEntity();
                        int status = response.getStatusLine().getStatusCode();
                        switch (status) {
                            case HttpStatus.SC_OK:
                            case HttpStatus.SC_CREATED:
                                String response_str = EntityUtils.toString(resEntity);
                                JSONObject jsonobject_username = new JSONObject(response_str);
                                // Parsed the same way as in the file upload; a 200 or 201 reply
                                // without this object throws and is reported as failure.
                                JSONObject jObjectresult = jsonobject_username.getJSONObject("string");

                                // store the new avatar URL returned by the server
                                if (jObjectresult.has("result"))
                                {
                                    if (jObjectresult.getString("result").equals("success"))
                                    {
                                        if (jObjectresult.has("avatar"))
                                        {
                                            Prefs.putString("avatar", jObjectresult.getString("avatar"));
                                        }
                                        success=true;
                                    }
                                }

                                break;

                            case HttpStatus.SC_UNAUTHORIZED:
                                success=false;

                                break;

                            case  HttpStatus.SC_NOT_FOUND:
                                success=false;

                                break;

                            default:
                                resEntity.consumeContent();
                                success=false;
                        }
                    }
                    catch (Exception e)
                    {
                        success=false;

                    }
                    finally
                    {
                        httpclient.getConnectionManager().shutdown();
                    }

                }
                catch (Exception e)
                {
                    success = false;

                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean success)
            {

                // doInBackground always returns a boxed primitive, so success is never null here.
                if (success)
                {
                    profileListener.onPhotoUploadedSuccess();
                }
                else {
                    profileListener.onError("Profile Pic update failed !");

                }
            }
        };

        task.execute(url);

    }
}
