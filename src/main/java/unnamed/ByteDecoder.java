/*
 * Keeps a read position, a current limit and a count of bytes beyond that limit. popLimit hands
 * back the limit in force when it is called, sets the current limit to 0 and folds the position
 * into the beyond-limit count.
 */
package unnamed;

public final class ByteDecoder extends ZigZag {

    public ByteDecoder(byte[] buffer, int offset, int length, boolean immutable, ConstructorMarker marker) {
        super(null);
    }

    public int bufferPos;
    public int currentLimit = 2147483647;
    public int bufferSizeAfterLimit = 0;

    public final int popLimit(int limit) {
        // The argument is overwritten here, so the value returned is always the limit that was
        // current at the call.
        limit = this.currentLimit;
        this.currentLimit = 0;
        this.bufferSizeAfterLimit += this.bufferPos;
        int sizeAfterLimit = this.bufferSizeAfterLimit;
        if(sizeAfterLimit > 0) {
            this.bufferPos = sizeAfterLimit;
            this.bufferSizeAfterLimit = 0;
        } else {
            this.bufferPos = 0;
        }

        return limit;
    }
}
