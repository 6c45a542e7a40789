package com.zalrarex.nini.jsonparser.Name;

/**
 * One baby name row: the name (name3), its meaning, its root (the language it comes from) and
 * its gender.
 */
public class Names {

    private String name3;
    private String meaning;
    private String root;
    private String gender;

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
