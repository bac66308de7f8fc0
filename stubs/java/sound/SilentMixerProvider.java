/*
 * Stand-in sound device, not part of the game. These machines have no sound card: Java Sound then
 * finds no SourceDataLine, the JDK's MIDI synthesizer cannot open, and MicroEmulator's MIDI player
 * never reports the end of the music. This MixerProvider offers one mixer whose lines take what is
 * written at the pace of their format's frame rate and play nothing. It offers it only where no
 * other installed mixer gives a SourceDataLine, so a machine with a sound card keeps using it. It
 * is on the class path of the start command and of the tests (see pom.xml), not in the game's
 * classes.
 */
package sound;

import java.util.ServiceLoader;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public final class SilentMixerProvider extends MixerProvider {

    private static final Mixer.Info INFO =
        new Mixer.Info("Silent", "stubs", "Stand-in sound device that plays nothing", "1.0") {};

    // signed PCM of any rate, size and channels, in either byte order
    private static final Line.Info LINE = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
            AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
            AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true),
    }, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

    private static final SilentMixer MIXER = new SilentMixer();

    public Mixer.Info[] getMixerInfo() {
        for (MixerProvider provider : ServiceLoader.load(MixerProvider.class)) {
            if (provider.getClass().getName().equals(getClass().getName())) {
                continue;
            }
            Mixer.Info[] infos = provider.getMixerInfo();
            for (int i = 0; i < infos.length; i++) {
                if (provider.getMixer(infos[i]).isLineSupported(new Line.Info(SourceDataLine.class))) {
                    return new Mixer.Info[0];
                }
            }
        }
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info) {
        // null asks for this provider's default mixer, which it has only while it offers one
        if (info == INFO || (info == null && getMixerInfo().length > 0)) {
            return MIXER;
        }
        throw new IllegalArgumentException("Mixer not supported: " + info);
    }

    /** What the mixer and its lines share: open or closed, no controls, no events. */
    private abstract static class SilentLine implements Line {
        private final Line.Info info;
        boolean open;

        SilentLine(Line.Info info) {
            this.info = info;
        }

        public final Line.Info getLineInfo() {
            return info;
        }

        public final synchronized boolean isOpen() {
            return open;
        }

        public synchronized void close() {
            open = false;
            notifyAll();
        }

        public final Control[] getControls() {
            return new Control[0];
        }

        public final boolean isControlSupported(Control.Type type) {
            return false;
        }

        public final Control getControl(Control.Type type) {
            throw new IllegalArgumentException("Unsupported control type: " + type);
        }

        public final void addLineListener(LineListener listener) {
        }

        public final void removeLineListener(LineListener listener) {
        }
    }

    private static final class SilentMixer extends SilentLine implements Mixer {

        SilentMixer() {
            super(new Line.Info(Mixer.class));
        }

        public synchronized void open() {
            open = true;
        }

        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[] { LINE };
        }

        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }

        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        public boolean isLineSupported(Line.Info info) {
            return info.matches(LINE);
        }

        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("Line not supported: " + info);
            }
            return new SilentDataLine();
        }

        // it mixes any number of lines
        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        public Line[] getSourceLines() {
            return new Line[0];
        }

        public Line[] getTargetLines() {
            return new Line[0];
        }

        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("Synchronization not supported");
        }

        public void unsynchronize(Line[] lines) {
            throw new IllegalArgumentException("Synchronization not supported");
        }

        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }
    }

    /**
     * A line that plays its frames silently at the format's frame rate: written frames wait in a
     * buffer of the size it was opened with, and write blocks while that buffer is full.
     */
    private static final class SilentDataLine extends SilentLine implements SourceDataLine {
        private AudioFormat format;
        private int bufferFrames;
        private boolean running;
        private long written;
        // frames played up to baseNanos; while running, more play from then on
        private long played;
        private long baseNanos;

        SilentDataLine() {
            super(LINE);
        }

        public void open() {
            open(new AudioFormat(44100f, 16, 2, true, false));
        }

        public void open(AudioFormat format) {
            // half a second
            open(format, (int) format.getFrameRate() / 2 * format.getFrameSize());
        }

        public synchronized void open(AudioFormat format, int bufferSize) {
            this.format = format;
            this.bufferFrames = bufferSize / format.getFrameSize();
            open = true;
        }

        public synchronized void close() {
            running = false;
            super.close();
        }

        /** Frames played by now: the clock runs while started, and stops when the buffer runs dry. */
        private long played() {
            if (!running) {
                return played;
            }
            long frames = (long) ((System.nanoTime() - baseNanos) / 1e9 * format.getFrameRate());
            return Math.min(written, played + frames);
        }

        private void settle() {
            played = played();
            baseNanos = System.nanoTime();
        }

        private void waitMillis(long frames) {
            try {
                wait(running ? (long) (frames * 1000 / format.getFrameRate()) + 1 : 0);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        public synchronized int write(byte[] b, int off, int len) {
            settle();
            written += len / format.getFrameSize();
            while (open && !Thread.currentThread().isInterrupted() && written - played() > bufferFrames) {
                waitMillis(written - played() - bufferFrames);
            }
            return len - len % format.getFrameSize();
        }

        public synchronized void drain() {
            while (open && running && !Thread.currentThread().isInterrupted() && written > played()) {
                waitMillis(written - played());
            }
        }

        public synchronized void flush() {
            settle();
            written = played;
            notifyAll();
        }

        public synchronized void start() {
            settle();
            running = true;
            notifyAll();
        }

        public synchronized void stop() {
            settle();
            running = false;
            notifyAll();
        }

        public synchronized boolean isRunning() {
            return running;
        }

        public synchronized boolean isActive() {
            return running;
        }

        public synchronized AudioFormat getFormat() {
            return format;
        }

        public synchronized int getBufferSize() {
            return bufferFrames * format.getFrameSize();
        }

        public synchronized int available() {
            return (int) Math.max(0, bufferFrames - (written - played())) * format.getFrameSize();
        }

        public int getFramePosition() {
            return (int) getLongFramePosition();
        }

        public synchronized long getLongFramePosition() {
            return played();
        }

        public synchronized long getMicrosecondPosition() {
            return (long) (played() * 1e6 / format.getFrameRate());
        }

        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
