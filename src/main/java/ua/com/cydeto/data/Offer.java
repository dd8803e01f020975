/*
 * Holds one deal as an immutable value apart from order. The list position is written into order
 * through setOrder before the deal is stored. Because equals and hashCode include order, the same
 * deal at another position compares unequal.
 */
package ua.com.cydeto.data;

import java.util.Objects;

/**
 * A deal from the server. startDate is in epoch seconds; text is HTML. order is not sent by the
 * server: it is set from the list position before storing, and the DAO sorts by it.
 */
public class Offer {
    private int id;
    private String imageUri;
    private String caption;
    private String title;
    private String text;
    private long startDate;
    /**
     * Filled from the list position, for example 0 for the first deal received and 1 for the
     * second.
     */
    private int order;

    public Offer(int id, String imageUri, String caption, String title, String text,
                 long startDate, int order) {
        this.id = id;
        this.imageUri = imageUri;
        this.caption = caption;
        this.title = title;
        this.text = text;
        this.startDate = startDate;
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getCaption() {
        return caption;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getOrder() {
        return order;
    }

    /**
     * The only setter, so order is the one field that can change after construction.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Offer offer = (Offer) o;
        // Compares all seven fields; two offers with the same id but different text or position
        // are different values.
        return id == offer.id &&
                startDate == offer.startDate &&
                order == offer.order &&
                Objects.equals(imageUri, offer.imageUri) &&
                Objects.equals(caption, offer.caption) &&
                Objects.equals(title, offer.title) &&
                Objects.equals(text, offer.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, imageUri, caption, title, text, startDate, order);
    }
}
