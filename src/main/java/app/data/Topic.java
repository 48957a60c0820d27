/*
 * Holds a topic's display title and the drawable resource id used as its image.
 */
package app.data;

public class Topic {
    public String title;
    public int imageRes;

    public Topic() {
    }

    public int getImageRes() {
        return imageRes;
    }

    public Topic(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }
}
