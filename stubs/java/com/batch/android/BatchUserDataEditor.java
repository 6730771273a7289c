// Stand-in for the Batch push SDK (com.batch.android), which is not available here:
// only the members the app calls, answered plainly.
package com.batch.android;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects changes to the user data; save() applies them to Batch.User.
 */
public class BatchUserDataEditor {

    private boolean identifierSet;
    private String identifier;
    private final Map<String, Set<String>> tags = new HashMap<>();
    private final Map<String, Object> attributes = new HashMap<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifierSet = true;
        this.identifier = identifier;
        return this;
    }

    public BatchUserDataEditor clearTagCollection(String collection) {
        tags.put(collection, new LinkedHashSet<String>());
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        Set<String> set = tags.get(collection);
        if (set == null) {
            set = new LinkedHashSet<>();
            Set<String> saved = Batch.User.tags.get(collection);
            if (saved != null) {
                set.addAll(saved);
            }
            tags.put(collection, set);
        }
        set.add(tag);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        attributes.put(key, value);
        return this;
    }

    /**
     * Only changes the in-memory Batch.User fields, which are lost with the process. Batch's own
     * editor stores the data and sends it to Batch's servers.
     */
    public void save() {
        synchronized (Batch.User.class) {
            if (identifierSet) {
                Batch.User.identifier = identifier;
            }
            Batch.User.tags.putAll(tags);
            Batch.User.attributes.putAll(attributes);
        }
    }
}
