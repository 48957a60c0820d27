/*
 * Pairs a section heading with the topics listed beneath it.
 */
package app.data;

import java.util.List;

public class Section {
    public String title;
    public List<Topic> items;

    public Section(String title, List<Topic> items) {
        this.title = title;
        this.items = items;
    }
}
