/*
 * Public-field holder for an author record: Data holds id, type, Attributes and Links. Links is an
 * inner, non-static class, so each Links needs an enclosing Data instance.
 */
package com.solrodor.library.data;

public class AuthorSo {
    public Data data;

    public static class Data {
        public String id;
        public String type;
        public Attributes attributes;
        public Links links;

        public static class Attributes {
            public String name;
            public String description;
            public String timestamp;
        }

        public class Links {
            public String url;
            public String imageUrl;
        }
    }
}
