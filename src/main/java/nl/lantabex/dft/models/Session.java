/*
 * Gson model holding the session token from the token key, with a no-arg constructor for empty
 * creation.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Session {

    public Session() {
    }

    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
