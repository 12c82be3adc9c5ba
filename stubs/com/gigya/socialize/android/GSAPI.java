package com.gigya.socialize.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Gigya sign-in SDK (com.gigya.socialize.android), which no registry serves.
 * It knows only the accounts added to it (addAccount or accounts.register): accounts.login signs
 * in a known e-mail with its password and refuses any other (error 403042, invalid login).
 * Its own sign-in screens (showLoginUI) can't be had: they answer as cancelled (200001).
 * Comments (comments.getComments of a streamID) are the ones added to it (addComment).
 */
public class GSAPI {
    private static final GSAPI instance = new GSAPI();
    private final Map<String, GSObject> accounts = new HashMap<>();
    private final Map<String, GSArray> comments = new HashMap<>();
    private GSObject session;

    public static GSAPI getInstance() {
        return instance;
    }

    public boolean handleAndroidPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }

    public void addAccount(String email, String password, String firstName, String lastName) {
        GSObject profile = new GSObject();
        profile.put("email", email);
        profile.put("firstName", firstName);
        profile.put("lastName", lastName);
        GSObject account = new GSObject();
        account.put("password", password);
        account.put("profile", profile);
        accounts.put(email, account);
    }

    public void addComment(String streamId, String senderName, String text) {
        if (!comments.containsKey(streamId)) {
            comments.put(streamId, new GSArray());
        }
        GSObject sender = new GSObject();
        sender.put("name", senderName);
        GSObject comment = new GSObject();
        comment.put("sender", sender);
        comment.put("commentText", text);
        comments.get(streamId).add(comment);
    }

    public void showLoginUI(GSObject params, GSResponseListener listener, Object context) {
        listener.onGSResponse("showLoginUI", new GSResponse(200001, "Operation canceled", new GSObject()), context);
    }

    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        GSObject data = new GSObject();
        int errorCode = 0;
        if (method.equals("accounts.login")) {
            GSObject account = accounts.get(params.getString("loginID"));
            if (account != null && account.getString("password").equals(params.getString("password"))) {
                session = account;
            } else {
                errorCode = 403042;
            }
        } else if (method.equals("accounts.register")) {
            if (accounts.containsKey(params.getString("email"))) {
                errorCode = 400003;
            } else {
                addAccount(params.getString("email"), params.getString("password"),
                        params.getString("firstName"), params.getString("lastName"));
                session = accounts.get(params.getString("email"));
            }
        } else if (method.equals("accounts.resetPassword")) {
            errorCode = accounts.containsKey(params.getString("loginID")) ? 0 : 403047;
        } else if (method.equals("comments.getComments")) {
            GSArray stream = comments.get(params.getString("streamID"));
            data.put("comments", stream == null ? new GSArray() : stream);
        } else if (method.equals("accounts.logout")) {
            session = null;
        } else if (session == null) {
            errorCode = 403005;
        }
        if (errorCode == 0 && session != null && !method.equals("accounts.resetPassword")) {
            data.put("profile", session.getObject("profile"));
        }
        listener.onGSResponse(method, new GSResponse(errorCode, errorCode == 0 ? "OK" : errorCode == 403042 ? "Invalid login or password" : "Error " + errorCode, data), context);
    }
}
