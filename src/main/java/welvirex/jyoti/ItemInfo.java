/*
 * Holds one list row's name, description and picture reference as private mutable fields behind
 * plain getters and setters. No setter checks its value, so any field can be null or empty.
 */
package welvirex.jyoti;

/**
 * One row of a category list: its name, description and picture. Every field stays null until its
 * setter is called.
 */
public class ItemInfo {

    private String name;
    private String desc;
    private String image;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
