package unnamed;

/**
 * Hands out entity ids: each new entity increments lastId and takes it.
 */
public final class IdCounter {
    public static int lastId;
}
