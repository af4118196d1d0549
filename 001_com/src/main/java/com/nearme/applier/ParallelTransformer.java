/*
 * Copies or recompresses byte ranges of an input file into fixed positions of an output file,
 * using up to maxThreads workers on a caller-supplied executor. transform starts min(entry count,
 * maxThreads) workers. Each worker keeps taking the head of one shared synchronized list until the
 * list is empty, an entry fails, or aborted is set. Entries with null metadata are copied byte for
 * byte, and entries carrying JreDeflateParameters are deflated with those settings, through pooled
 * buffers or streams. Each worker counts down a shared latch once when it exits. transform waits
 * up to 30 minutes on that latch, then throws a timeout, cancellation or the recorded worker
 * error.
 */
package com.nearme.applier;

import com.google.archivepatcher.shared.JreDeflateParameters;
import com.google.archivepatcher.shared.PartiallyUncompressingPipe;
import com.nearme.shared.pool.ObjectPool;
import com.nearme.shared.util.CloseUtils;
import com.nearme.shared.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import com.google.archivepatcher.shared.RandomAccessFileInputStream;
import com.google.archivepatcher.shared.RandomAccessFileOutputStream;
import com.google.archivepatcher.shared.TypedRange;

public class ParallelTransformer {

    /**
     * Shared work queue, drained by the workers. It is a synchronized view over the caller's list,
     * so the caller's list is emptied too, and a second transform call on the same lists fails the
     * empty check.
     */
    final List<TypedRange<JreDeflateParameters>> entries;
    final File inputFile;
    final File outputFile;
    final int maxThreads;
    final ObjectPool<byte[]> bufferPool;
    /**
     * Volatile so running workers see it before claiming their next entry. A failing worker or the
     * timeout path sets it.
     */
    private volatile boolean aborted = false;
    /**
     * The error that transform rethrows. Every failing worker overwrites it, so the last one to
     * fail wins, and the timeout path sets it only if it is still null.
     */
    private Throwable failure = null; //错误

    private volatile boolean cancelled = false; //取消
    /**
     * Workers are only submitted here. The executor is never shut down by this class.
     */
    private ExecutorService executor; //线程池


    /**
     * Creates a new transformer.
     * @param inputFile the input file
     * @param outputFile the output file
     * @param transformEntries the entries to recompress
     * @param maxThreads the number of concurrent threads to use
     * @param bufferPool the pool of buffers to use
     */
    public ParallelTransformer(
            File inputFile,
            File outputFile,
            List<TypedRange<JreDeflateParameters>> transformEntries,
            int maxThreads,
            ObjectPool<byte[]> bufferPool,
            ExecutorService executor) {
        // The synchronized wrapper makes remove(0) atomic, so concurrent workers never claim the
        // same entry.
        this.entries = Collections.synchronizedList(transformEntries);
        this.maxThreads = maxThreads;
        this.bufferPool = bufferPool;
        this.executor = executor;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
    }


    //并行压缩条目
    public void transform() throws Throwable {
        if (entries == null || entries.isEmpty()) {
            throw new IOException("transformEntries is null or empty!");
        }

        if (maxThreads < 1)
            throw new IOException("transform maxThreads minimum requires 1");
        // Cleared on each call so an earlier abort or error does not stop this run at once.
        this.aborted = false;
        this.failure = null;

        // For example, 3 entries with maxThreads 8 start 3 workers, and 20 entries with maxThreads
        // 4 start 4.
        int concurrentWorkersCount = Math.min(entries.size(), maxThreads); //并发数

        //开启线程池
        final CountDownLatch latch = new CountDownLatch(concurrentWorkersCount);
        for (int i = 0; i < concurrentWorkersCount; i++) {
            // The constructor opens a separate input stream per worker, so each has its own file
            // position. An IOException here leaves transform before any waiting.
            TransformWorker worker = new TransformWorker(latch);
            executor.execute(worker);
        }

        //等待处理
        if (latch.getCount() != 0) { // workers may have taken every entry already
            try {
                // Returns early once every worker has called release and the count has reached
                // zero.
                latch.await(30, TimeUnit.MINUTES); //等待30分钟
                // A nonzero count means workers are still running. Setting aborted makes them stop
                // before their next entry, though a worker may keep running after transform has
                // thrown.
                if (latch.getCount() != 0) {
                    this.aborted = true;
                    if (this.failure == null) {
                        this.failure = new TimeoutException();
                    }
                }
            } catch (Exception e) {
                // If interrupted while waiting, the workers are stopped and the exception
                // propagates unchanged.
                this.aborted = true;
                throw e;
            }
        }

        // Cancellation replaces any worker error or timeout as the thrown failure.
        if (cancelled) {
            this.failure = new CancelException();
        }

        if (failure != null) {
            throw failure;
        }
    }


    /**
     * Worker to perform transformations on entries.
     */
    private class TransformWorker implements Runnable {

        /**
         * Parameters of the last entry this worker deflated, used to decide whether its Deflater
         * can be kept.
         */
        private JreDeflateParameters lastParameters = null; //上一次压缩参数

        /**
         * One per worker, reused across entries and ended in release.
         */
        private Deflater deflater; //压缩器

        /**
         * Opened lazily by the in-memory path and kept for later entries. The streaming path
         * writes through its own streams instead.
         */
        RandomAccessFile output = null;
        /**
         * One handle per worker. Each entry narrows it to its own range with setRange.
         */
        RandomAccessFileInputStream input = null;
        private final CountDownLatch latch;

        public TransformWorker(CountDownLatch latch) throws IOException {
            this.latch = latch;
            this.input = new RandomAccessFileInputStream(inputFile);
        }

        @Override
        public void run() {
            // aborted is checked before each claim, so an entry already being processed always
            // runs to completion.
            while (!aborted) {
                TypedRange<JreDeflateParameters> entry = null;
                try { //1.获取资源
                    // When the list is empty this throws IndexOutOfBoundsException, which is the
                    // normal way a worker finishes.
                    entry = entries.remove(0);
                } catch (IndexOutOfBoundsException e) {
                    release();
                    return; //no more entry
                }

                if (entry == null) {
                    release();
                    return;
                }

                // Any Throwable, including an Error, aborts every worker.
                try {
                    //2.解析构建
                    transformEntry(entry);
                } catch (Throwable e) {
                    aborted = true; //中止
                    failure = e;
                    e.printStackTrace();
                    release();
                    return;
                }
            }
            // Reached when another worker or the timeout has set aborted.
            release();
        }

        /**
         * Each exit path of run calls this exactly once. The countdown comes last, so the latch
         * reaches zero only after all workers have closed their files.
         */
        private void release() {
            if (deflater != null) {
                deflater.end();
            }
            CloseUtils.closeQuietly(output);
            CloseUtils.closeQuietly(input);
            latch.countDown();
        }

        /**
         * 压缩条目
         * @param transformEntry
         * @throws IOException
         * @throws IllegalArgumentException
         */
        public void transformEntry(TypedRange<JreDeflateParameters> transformEntry)
                throws IOException, IllegalArgumentException {

            if (transformEntry == null) {
                throw new IOException("transform failed because input entry is null!");
            }

            // The in-memory helpers cast the length to int, so only ranges below Integer.MAX_VALUE
            // go that way.
            boolean canSmall = isSmallEnough(transformEntry);
            if (canSmall) {
                try {
                    //1.直接压缩
                    transformInMemory(transformEntry);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    // A retry can follow a failed in-memory attempt because transformStreaming
                    // re-sets the input range and rewrites from the same origin offset.
                    transformStreaming(transformEntry);
                } catch (IOException e) {
                    e.printStackTrace();
                    transformStreaming(transformEntry);
                }
            } else {
                //2.分段压缩
                transformStreaming(transformEntry);
            }
        }

        //1.获取实体大小
        private boolean isSmallEnough(TypedRange entry) {
            final long smallLimit = Integer.MAX_VALUE; //2G
            // For example, a 100 MiB range goes in memory, while a 3 GiB range is streamed.
            return entry.getLength() < smallLimit;
        }


        //////////////////////////////////////////////////////////
        // 特殊转换1
        ////////////////////////////////////////////////////////

        //2.读取完毕
        private int readFully(InputStream in, int remaining, byte[] buffer) throws IOException, OutOfMemoryError {
            // Reads min(remaining, buffer.length) bytes, looping over short reads, and returns
            // fewer only at end of stream. With 10 MiB remaining and a 4 MiB buffer it returns 4
            // MiB.
            int bytesRead = 0;
            int blockSize = Math.min(remaining, buffer.length);
            while (blockSize > 0) {
                int n = in.read(buffer, bytesRead, blockSize);
                if (n == -1) {
                    break;
                }
                blockSize -= n;
                bytesRead += n;
            }
            return bytesRead;
        }

        //3.使用压缩器，读取文件并压缩写入目标文件
        private int recompress(
                TypedRange transformEntry, byte[] inBuffer, byte[] outBuffer, RandomAccessFileInputStream sourceContainer, RandomAccessFile targetContainer)
                throws IOException {
            //1.设定剩余长度
            int remaining = (int) transformEntry.getLength();
            int total = 0;

            Object metaInfo = transformEntry.getMetadata();
            JreDeflateParameters parameters;
            if (metaInfo instanceof JreDeflateParameters) {
                //2.通过压缩参数构建压缩器
                parameters = (JreDeflateParameters) metaInfo;
                // The nowrap flag is fixed when a Deflater is constructed, while level and
                // strategy can be changed after reset. So a Deflater is rebuilt only when nowrap
                // differs from the previous entry, such as true then false.
                if (deflater == null) {
                    deflater = new Deflater(parameters.level, parameters.nowrap);
                } else {
                    //如果没有上一次的参数，或者nowrap不同，则重新构建
                    if (this.lastParameters == null || this.lastParameters.nowrap != parameters.nowrap) {
                        deflater.end();
                        deflater = new Deflater(parameters.level, parameters.nowrap);
                    }
                }
                // Reset makes each entry start a fresh deflate stream, regardless of what the
                // previous entry left behind.
                deflater.reset(); //重置状态
                deflater.setLevel(parameters.level);
                deflater.setStrategy(parameters.strategy);
            } else {
                throw new IOException("recompress parameter only support delflate");
            }

            // Each pass feeds one buffer's worth of input and drains the output until the deflater
            // asks for more input. Every chunk is written at the output's current position.
            while (remaining > 0) {
                //3.每次读取到缓存inBuffer
                int bytesRead = readFully(sourceContainer, remaining, inBuffer);
                remaining -= bytesRead;

                //4.设置需要压缩的buffer
                if (deflater.needsInput()) {
                    deflater.setInput(inBuffer, 0, bytesRead);
                }

                //5.压缩并写入outBuffer，写回到targetContainer
                while (!deflater.needsInput()) {
                    //5.1 压缩结果给outBuffer
                    int deflateResult = deflater.deflate(outBuffer, 0, outBuffer.length);
                    if (deflateResult > 0) {
                        //5.2 写入到目标文件
                        total += deflateResult;
                        FileUtils.write(outBuffer, targetContainer, 0, deflateResult);
                    }
                }
            }

            //6.压缩结束
            deflater.finish();

            //7.写入字节
            while (!deflater.finished()) {
                int deflateResult = deflater.deflate(outBuffer, 0, outBuffer.length);
                if (deflateResult > 0) {
                    total += deflateResult;
                    FileUtils.write(outBuffer, targetContainer, 0, deflateResult);
                }
            }

            // Recorded only after success, so a failed entry leaves the previous parameters in
            // place.
            this.lastParameters = parameters;
            return total;
        }


        //4.如果不想压缩时，直接从源文件复制到目的文件
        private int copyStored(TypedRange transformEntry, byte[] inBuffer, RandomAccessFileInputStream sourceContainer, RandomAccessFile targetContainer) throws IOException {
            // Copies the range one buffer at a time, and the output position advances with each
            // write.
            int remaining = (int) transformEntry.getLength();
            int total = 0;
            while (remaining > 0) {
                int read = readFully(sourceContainer, remaining, inBuffer);
                if (read < 0) {
                    break;
                }
                FileUtils.write(inBuffer, targetContainer, 0, read);
                remaining -= read;
                total += read;
            }
            return total;
        }


        //////////////////////////////////////////////////////////
        // 特殊转换2：直接压缩
        ////////////////////////////////////////////////////////
        /**
         * Transform the specified content in memory.
         * @param transformEntry the transformEntry to transform
         * @throws IllegalArgumentException
         */
        private void transformInMemory(TypedRange<JreDeflateParameters> transformEntry)
                throws IOException, OutOfMemoryError, IllegalArgumentException {
            byte[] inBuffer = null;
            byte[] outBuffer = null;
            try {
                // Both buffers are min(length, 4 MiB). For a 1,000,000-byte entry each one is
                // 1,000,000 bytes.
                int inBufferSize = bufferSize(transformEntry.getLength());
                int outBufferSize = bufferSize(transformEntry.getLength());

                //1.分配内存
                input.setRange(transformEntry.getOffset(), transformEntry.getLength());
                inBuffer = bufferPool.acquire(inBufferSize);
                if (output == null) {
                    output = new RandomAccessFile(outputFile, "rw");
                }
                // Each entry is written at its own origin offset. That lets workers write
                // different regions of the output concurrently through separate handles.
                output.seek(transformEntry.getOriginOffset());

                //2.读取元素并压缩
                if (transformEntry.getMetadata() == null) {
                    //直接拷贝
                    copyStored(transformEntry, inBuffer, input, output);
                } else {
                    //读取并压缩
                    outBuffer = bufferPool.acquire(outBufferSize);
                    // outBuffer is acquired only on this path and stays null when the entry is
                    // copied.
                    recompress(transformEntry, inBuffer, outBuffer, input, output);
                }
            } finally {
                bufferPool.release(inBuffer);
                // Keeps the same array from being returned to the pool twice.
                if (inBuffer != outBuffer) {
                    bufferPool.release(outBuffer);
                }
            }
        }

        // 缓冲区大小，最大4MiB
        private int bufferSize(long length) {
            // 4194304 is 4 MiB. A 10 MiB entry gets a 4 MiB buffer, and a zero-length entry asks
            // for 0 bytes.
            if (length < 4194304L) {
                return (int) length;
            } else {
                return 4194304;
            }
        }



        //////////////////////////////////////////////////////////
        // 特殊转换3：流式压缩
        ////////////////////////////////////////////////////////
        /**
         * Transform the specified content in a streaming fashion.
         * @param transformEntry the transformEntry to transform
         * @throws IllegalArgumentException
         */
        private void transformStreaming(TypedRange<JreDeflateParameters> transformEntry)
                throws IOException, IllegalArgumentException {
            //1.不压缩，直接从源文件拷贝特定范围的文件
            if (transformEntry.getMetadata() == null) {
                // Null metadata means a plain copy. It goes through a 32 KiB pipe in COPY mode,
                // into a stream positioned at the entry's origin offset.
                PartiallyUncompressingPipe pipe = null;
                try {
                    input.setRange(transformEntry.getOffset(), transformEntry.getLength());
                    pipe = new PartiallyUncompressingPipe(new RandomAccessFileOutputStream(outputFile,
                            transformEntry.getOriginOffset()), 32768);
                    pipe.pipe(input, PartiallyUncompressingPipe.Mode.COPY);
                } finally {
                    // Closed even when the copy throws.
                    CloseUtils.closeQuietly(pipe);
                }
                return;
            }

            //2.有参，并且需要压缩，通过压缩器直接压缩
            int bufferSize = 32768;
            RandomAccessFileOutputStream uncompressedOutput = null;
            DeflaterOutputStream compressedOutput = null;
            try {
                input.setRange(transformEntry.getOffset(), transformEntry.getLength());

                //2.1 压缩
                Object metaInfo = transformEntry.getMetadata();
                if (metaInfo instanceof JreDeflateParameters) {
                    JreDeflateParameters parameters = (JreDeflateParameters) metaInfo;
                    if (deflater == null) {
                        this.deflater = new Deflater(parameters.level, parameters.nowrap);
                    } else {
                        //如果没有上一次的参数，或者nowrap不同，则重新构建
                        if (this.lastParameters == null || this.lastParameters.nowrap != parameters.nowrap) {
                            deflater.end();
                            deflater = new Deflater(parameters.level, parameters.nowrap);
                        }
                    }
                    deflater.reset(); //重置状态
                    deflater.setLevel(parameters.level);
                    deflater.setStrategy(parameters.strategy);
                } else {
                    throw new IOException("recompress parameter only support delflate");
                }

                //2.2 生成输出流
                uncompressedOutput = new RandomAccessFileOutputStream(outputFile, transformEntry.getOriginOffset());
                // Because a Deflater is passed in, closing this stream does not end it. The worker
                // keeps it for later entries and ends it in release.
                compressedOutput = new DeflaterOutputStream(uncompressedOutput, deflater, bufferSize);

                byte[] buffer = new byte[8192]; //读取8K的数据
                int bytesRead;
                // The input is limited by setRange, so reads stop at the end of the entry's range.
                while ((bytesRead = input.read(buffer)) > 0) {
                    compressedOutput.write(buffer, 0, bytesRead); //写到输出流
                }
                // Writes the remaining compressed data and the stream trailer before the streams
                // are closed.
                compressedOutput.finish();
                compressedOutput.flush();

                this.lastParameters = (JreDeflateParameters) metaInfo;
            } finally {
                // Closing the deflating stream also closes the RandomAccessFileOutputStream it
                // wraps.
                CloseUtils.closeQuietly(compressedOutput);
            }
        }


    }
}
