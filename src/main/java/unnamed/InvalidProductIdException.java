package unnamed;

/**
 * Thrown when a product id is empty or would change under URL encoding.
 */
public final class InvalidProductIdException extends RuntimeException {

    public InvalidProductIdException(String productId) {
        super("Invalid product id: " + productId);
    }
}
