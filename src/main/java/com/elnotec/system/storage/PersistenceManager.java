package com.elnotec.system.storage;

public class PersistenceManager {
    public static PersistenceManager instance;

    public static PersistenceManager getInstance() {
        if (instance == null) instance = new PersistenceManager();
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
