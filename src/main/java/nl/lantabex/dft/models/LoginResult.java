/*
 * Gson model of a login reply pairing a Session with a UserProfile.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResult {

    public LoginResult() {
    }

    @Expose
    @SerializedName("session")
    private Session  session;

    @Expose
    @SerializedName("user")
    private UserProfile user;

    public Session getSession() {
        return session;
    }

    public UserProfile getUser() {
        return user;
    }

    @Override
    public String toString() {
        // Shows email and token only when both parts were parsed. If either is null, it falls back
        // to Object's default text instead of failing on a null dereference.
        return getUser() != null && getSession() != null ? "user: " + getUser().getEmail() + ",  token: " + getSession().getToken() :"user or session are NULL - " +super.toString();
    }
}
