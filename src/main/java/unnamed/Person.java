/*
 * Plain holder for a person's name, icon, uri, key and two flags, rebuilt from a Bundle by
 * fromBundle. Equality and hashing use the key when one is present and fall back to the other
 * fields only when both keys are null.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

public final class Person {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean isBot;
    public boolean isImportant;

    public static Person fromBundle(Bundle bundle) {
        Bundle iconBundle = bundle.getBundle("icon");
        CharSequence name = bundle.getCharSequence("name");
        IconCompat icon = null;
        // The icon is rebuilt only when an icon bundle is present; missing booleans read as false
        // and missing strings as null.
        if (iconBundle != null) {
            icon = IconCompat.createFromBundle(iconBundle);
        }
        String uri = bundle.getString("uri");
        String key = bundle.getString("key");
        boolean isBot = bundle.getBoolean("isBot");
        boolean isImportant = bundle.getBoolean("isImportant");
        Person person = new Person();
        person.name = name;
        person.icon = icon;
        person.uri = uri;
        person.key = key;
        person.isBot = isBot;
        person.isImportant = isImportant;
        return person;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Person) {
            Person other = (Person) obj;
            String key = this.key;
            String otherKey = other.key;
            // When either key is set, only the keys decide: two persons keyed "a" are equal
            // whatever their names, and a keyed person never equals an unkeyed one.
            if (key != null || otherKey != null) {
                return Objects.equals(key, otherKey);
            }
            // Names are compared as strings, so different CharSequence types with the same text
            // match; the icon takes no part in equality.
            if (!Objects.equals(Objects.toString(this.name), Objects.toString(other.name))) {
                return false;
            }
            if (!Objects.equals(this.uri, other.uri)) {
                return false;
            }
            if (!Objects.equals(Boolean.valueOf(this.isBot), Boolean.valueOf(other.isBot))) {
                return false;
            }
            if (!Objects.equals(Boolean.valueOf(this.isImportant), Boolean.valueOf(other.isImportant))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String key = this.key;
        if (key != null) {
            return key.hashCode();
        }
        return Objects.hash(this.name, this.uri, Boolean.valueOf(this.isBot), Boolean.valueOf(this.isImportant));
    }
}
