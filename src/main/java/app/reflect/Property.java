package app.reflect;

/** A named setting of the player's preferences (the key it is stored under). */
public final class Property {
    public final String name;

    public Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
