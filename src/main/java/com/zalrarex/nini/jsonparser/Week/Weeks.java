package com.zalrarex.nini.jsonparser.Week;

/**
 * One period row as the lists show it: the title (name4), its photo and, for weeks, the flag
 * that tells a drawable ("0") from a file on external storage ("1"). MenuActivity keeps a list
 * of these as JSON through Gson.
 */
public class Weeks {

    private String name4;
    private String photo;
    private String flag;

    public String getName4() {
        return name4;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
