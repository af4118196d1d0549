/*
 * Builds an input file containing an 11-byte stored segment followed by a 43-byte text segment,
 * and describes them as two ranges. It then runs the transformer with a two-thread executor and a
 * byte-array pool. The output is checked at each range's target offset: the raw bytes at 0, and a
 * raw deflate stream at 100.
 */
package com.nearme.applier;

import com.google.archivepatcher.shared.JreDeflateParameters;
import com.google.archivepatcher.shared.TypedRange;
import com.nearme.shared.pool.ObjectPool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Entries are written at their origin offsets: a stored entry as it is, a deflate entry
 * recompressed with its settings.
 */
public class ParallelTransformerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copiesAndRecompressesEntries() throws Throwable {
        byte[] stored = "STORED-PART".getBytes(StandardCharsets.UTF_8);
        byte[] plain = "plain text plain text plain text plain text".getBytes(StandardCharsets.UTF_8);
        File input = folder.newFile("in.bin");
        byte[] all = new byte[stored.length + plain.length];
        System.arraycopy(stored, 0, all, 0, stored.length);
        System.arraycopy(plain, 0, all, stored.length, plain.length);
        Files.write(input.toPath(), all);
        File output = folder.newFile("out.bin");

        List<TypedRange<JreDeflateParameters>> entries = new ArrayList<>();
        // Null parameters mark an entry to copy unchanged. The last argument is its output offset,
        // 0 here, as the check at the start of the output shows.
        entries.add(new TypedRange<>(0, stored.length, null, 0));
        entries.add(new TypedRange<>(stored.length, plain.length,
                JreDeflateParameters.of(9, Deflater.DEFAULT_STRATEGY, true), 100));
        ExecutorService executor = Executors.newFixedThreadPool(2);
        new ParallelTransformer(input, output, entries, 2, new ObjectPool<byte[]>(), executor).transform();
        // The executor belongs to the caller, so the test shuts it down once transform returns.
        executor.shutdown();

        byte[] out = Files.readAllBytes(output.toPath());
        assertArrayEquals(stored, Arrays.copyOfRange(out, 0, stored.length));
        Inflater inflater = new Inflater(true);
        // Decoding starts at offset 100. The bytes between 11 and 100 are not checked.
        inflater.setInput(Arrays.copyOfRange(out, 100, out.length));
        byte[] inflated = new byte[plain.length];
        // Inflating must yield exactly 43 bytes that equal the original text.
        assertEquals(plain.length, inflater.inflate(inflated));
        assertArrayEquals(plain, inflated);
    }
}
