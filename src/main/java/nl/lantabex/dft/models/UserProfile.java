/*
 * Gson model of a user's display name, id and email, read from the displayname, id and email keys.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {

    public UserProfile() {
    }

    @Expose
    @SerializedName("displayname")
    private String displayName;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("email")
    private String email;

    public String getDisplayName() {
        return displayName;
    }

    public Integer getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
