/*
 * Holds four strings of a temple entry (title, description, image and location), each with a
 * getter and a setter.
 */
package welvirex.jyoti;

public class TempleInfo {

    private String title;
    private String desc;
    private String image;
    private String location;

    /**
     * This constructor assigns nothing, so every field stays null until its setter is called.
     */
    public TempleInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
