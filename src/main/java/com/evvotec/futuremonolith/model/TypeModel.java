package com.evvotec.futuremonolith.model;

import java.util.List;

/**
 * The event types shown as tabs on the home screen.
 */
public class TypeModel {
    private List<TypeInfo> list;

    public List<TypeInfo> getList() {
        return list;
    }

    /**
     * One event type: its id (the tid request parameter) and its name.
     */
    public static class TypeInfo {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
