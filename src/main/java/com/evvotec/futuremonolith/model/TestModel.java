package com.evvotec.futuremonolith.model;

import java.io.Serializable;

/**
 * A placeholder search result: a title and an introduction.
 */
public class TestModel implements Serializable {
    private String title;
    private String introduction;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
