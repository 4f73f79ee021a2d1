package com.cyralin.newsapisdk.framework.utils.io.stream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Output stream that keeps bytes in a list of arrays instead of one growing array, so growing
 * never copies data already written. The arrays are kept after reset and filled again in order.
 */
public class ChunkedByteArrayOutputStream extends OutputStream {

    /**
     * Empty buffer who's size is zero
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Chunks in write order. This list never shrinks, and the constructor always adds the first
     * chunk, so reset can rely on index 0 existing.
     */
    private final List<byte[]> buffers = new ArrayList<>();

    private int currentBufferIndex;
    /**
     * Total length of all chunks before currentBuffer, so count - bufferOffset is the write
     * position inside it.
     */
    private int bufferOffset;
    /**
     * Bytes written since construction or the last reset. Chunks may hold stale bytes beyond this
     * point.
     */
    private int count;
    private byte[] currentBuffer;

    /**
     * Creates a new ChunkedByteArrayOutputStream. The buffer capacity is
     * initially 1024 bytes, though its size increases if necessary.
     */
    public ChunkedByteArrayOutputStream() {
        this(1024);
    }

    /**
     * Creates a new ChunkedByteArrayOutputStream, with a buffer capacity of
     * the specified size, in bytes.
     *
     * @param size the initial size.
     * @throws IllegalArgumentException if size is negative.
     */
    public ChunkedByteArrayOutputStream(int size) {
        // Zero is accepted. The first chunk is then empty, and the first write that stores bytes
        // allocates a real one.
        if (size < 0) {
            throw new IllegalArgumentException("Negative initial size: "
                    + size);
        }
        synchronized (this) {
            needNewBuffer(size);
        }
    }

    /**
     * Makes a new buffer available either by allocating a new one or re-cycling an existing one.
     *
     * @param newCount the size of the buffer if one is created.
     */
    private void needNewBuffer(int newCount) {
        // Before allocating, step into a chunk kept from an earlier fill, if one follows the
        // current chunk.
        if (currentBufferIndex < buffers.size() - 1) {
            // in the previous buffers, move forward
            bufferOffset += currentBuffer.length;
            currentBufferIndex++;
            currentBuffer = buffers.get(currentBufferIndex);
        } else {
            // allocating more buffers
            if (currentBuffer == null) {
                bufferOffset = 0;
            } else {
                // adding new buffer
                newCount = Math.max(currentBuffer.length << 1, newCount - bufferOffset);
                bufferOffset += currentBuffer.length;
            }
            currentBufferIndex++;
            currentBuffer = new byte[newCount];
            buffers.add(currentBuffer);
        }
    }

    /**
     * Writes count bytes from the byte array buffer starting at position index to this stream.
     *
     * @param buffer the buffer to be written.
     * @param offset the start position.
     * @param len the number of bytes to be written.
     */
    @Override
    public void write(byte[] buffer, int offset, int len) {
        // offset + len < 0 catches int overflow of the sum. A null buffer fails here with
        // NullPointerException. A zero length returns before any state changes.
        if (offset < 0 || offset > buffer.length
                || len < 0
                || offset + len > buffer.length
                || offset + len < 0) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return;
        }
        synchronized (this) {
            int newCount = count + len;
            int remaining = len;
            int inBufferPos = count - bufferOffset;
            while (remaining > 0) {
                int copyLength = Math.min(remaining, currentBuffer.length
                        - inBufferPos);
                // offset + len - remaining is the next source byte not yet copied.
                System.arraycopy(buffer, offset + len - remaining,
                        currentBuffer, inBufferPos, copyLength);
                remaining -= copyLength;
                // Recycled chunks after reset may be too small for the rest, so the loop can step
                // through several. A freshly allocated chunk always fits everything that remains.
                if (remaining > 0) {
                    needNewBuffer(newCount);
                    inBufferPos = 0;
                }
            }
            // count moves only after all bytes are copied.
            count = newCount;
        }
    }

    /**
     * Writes the specified byte {@code oneByte} to the OutputStream. Only the
     * low order byte of the integer {@code oneByte} is written.
     *
     */
    @Override
    public synchronized void write(int oneByte) {
        int inBufferPos = count - bufferOffset;
        // The stream advances only when the current chunk is exactly full, including an empty
        // first chunk.
        if (inBufferPos == 
                currentBuffer.length) {
            needNewBuffer(count + 1);
            inBufferPos = 0;
        }
        // The cast keeps only the low 8 bits.
        currentBuffer[inBufferPos] = (byte) oneByte;
        count++;
    }

    /**
     * Read data from a InputStream and write the data to this byte output stream
     *
     * @param in the InputStream is to read from an InputStream.
     * @return the total read bytes number
     */
    public synchronized int readFrom(InputStream in) throws IOException {
        int currentReadbytes = 0;
        int totalReadBytes = 0;
        int inBufferPos = count - bufferOffset;
        // Reads straight into the free space of the current chunk, with no intermediate buffer.
        currentReadbytes = in.read(currentBuffer, inBufferPos, currentBuffer.length - inBufferPos);
        // Stops only at end of stream (-1). The InputStream is not closed here. If read throws,
        // the bytes read so far stay counted.
        while (currentReadbytes != -1) {
            totalReadBytes += currentReadbytes;
            inBufferPos += currentReadbytes;
            count += currentReadbytes;
            if (inBufferPos == currentBuffer.length) {
                // Asking for one byte more than written, as write(int) does, makes each newly
                // allocated chunk double the last (1024, 2048, 4096) and follows an empty first
                // chunk with a one-byte one.
                needNewBuffer(count + 1);
                inBufferPos = 0;
            }
            currentReadbytes = in.read(currentBuffer, inBufferPos, currentBuffer.length - inBufferPos);
        }
        // Bytes read by this call only, not size().
        return totalReadBytes;
    }

    /**
     * Returns the number of bytes contained in this {@code
     * ChunkedByteArrayOutputStream}.
     *
     * @return the number of bytes contained in this stream.
     */
    public synchronized int size() {
        return count;
    }

    /**
     * Closing this stream has no effect.
     *
     * @throws IOException never thrown here.
     */
    @Override
    public void close() throws IOException {
    }

    /**
     * Resets this stream to the beginning of the underlying byte array.
     */
    public synchronized void reset() {
        // Chunks are kept and their old contents are not cleared. Readers stop at count, so stale
        // bytes are never returned.
        count = 0;
        bufferOffset = 0;
        currentBufferIndex = 0;
        currentBuffer = buffers.get(currentBufferIndex);
    }

    /**
     * Sends the contents of this stream to the specified OutputStream.
     *
     * @param out the OutputStream on which to write the contents.
     * @throws IOException if an error occurs while writing to {@code out}.
     */
    public synchronized void writeTo(OutputStream out) throws IOException {
        int remaining = count;
        for (byte[] buf : buffers) {
            // Limiting to count keeps bytes past the end, such as stale data after reset, from
            // being written.
            int c = Math.min(buf.length, remaining);
            out.write(buf, 0, c);
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
    }

    /**
     * Create an input stream from a given input stream
     *
     * @param inStream is the inStrem is to read from
     * @return the InputStream read from the inStream
     * @throws IOException if an error occurs while reading from {@code inStream}.
     */
    public static InputStream readToInputStream(InputStream inStream) throws IOException {
        // Reads inStream fully into memory up to its end. inStream is left open.
        ChunkedByteArrayOutputStream byteStream = new ChunkedByteArrayOutputStream();
        byteStream.readFrom(inStream);
        return byteStream.toInputStream();
    }

    /**
     * Create an input stream from this {@code ChunkedByteArrayOutputStream }
     *
     * @return the input stream
     */
    private InputStream toInputStream() {
        // Not synchronized. It is only called on the local stream in readToInputStream.
        int remaining = count;
        if (remaining == 0) {
            return new EmptyInputStream();
        }
        List<InputStream> chunks = new ArrayList<>(buffers.size());
        for (byte[] buf : buffers) {
            int c = Math.min(buf.length, remaining);
            // Wraps the chunks without copying them.
            chunks.add(new ByteArrayInputStream(buf, 0, c));
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return new SequenceInputStream(Collections.enumeration(chunks));
    }

    /**
     * Returns the contents of this ByteArrayOutputStream as a byte array.
     *
     * @return the contents of this ByteArrayOutputStream as a byte array.
     */
    public synchronized byte[] toByteArray() {
        int remaining = count;
        if (remaining == 0) {
            // Every empty result is the same shared zero-length array. Any other result is a fresh
            // copy.
            return EMPTY_BYTES;
        }
        byte[] newArray = new byte[count];
        int trgPos = 0;
        for (byte[] buf : buffers) {
            int c = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, newArray, trgPos, c);
            trgPos += c;
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return newArray;
    }

    /**
     * Returns the contents of this stream as a string, using the platform's
     * default character encoding.
     *
     * @return a string representation of the contents of this stream.
     */
    @Override
    public String toString() {
        // Uses the platform default charset, so the result can differ between devices.
        return new String(toByteArray());
    }

    /**
     * Transfers the contents of this stream as a string, using the character
     * encoding specified by the {@code enc} parameter.
     *
     * @param enc the character encoding used to decode the bytes.
     * @return the contents of this stream as a string.
     * @throws UnsupportedEncodingException if {@code enc} is not a valid charset encoding name.
     */
    public String toStringWithCharset(String enc) throws UnsupportedEncodingException {
        return new String(toByteArray(), enc);
    }
}
