/*
 * Carries a single ticket string under the ticket JSON key, set once through the constructor and
 * read through its getter.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ticket {

    @Expose
    @SerializedName("ticket")
    private String ticket;

    public Ticket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }
}
