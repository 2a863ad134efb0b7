/*
 * Stand-in for the IO box (an IOIO board reached over Bluetooth or USB; a device, not rebuilt
 * here). It implements the IOIO library's own interfaces that the app's looper uses: digital and
 * analog inputs whose levels and voltages are set by a run or test, digital outputs that keep the
 * level written, and UARTs whose received bytes are fed by the run or test and whose sent bytes
 * are kept. It has no readings of its own.
 */
package com.selnerix.stubs;

import ioio.lib.api.AnalogInput;
import ioio.lib.api.CapSense;
import ioio.lib.api.DigitalInput;
import ioio.lib.api.DigitalOutput;
import ioio.lib.api.IOIO;
import ioio.lib.api.IcspMaster;
import ioio.lib.api.PulseInput;
import ioio.lib.api.PwmOutput;
import ioio.lib.api.Sequencer;
import ioio.lib.api.SpiMaster;
import ioio.lib.api.TwiMaster;
import ioio.lib.api.Uart;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class IoBoxStandIn implements IOIO {

    /** A UART: bytes fed in are read by the app; bytes the app writes are kept. */
    public static class StandInUart implements Uart {
        private final LinkedBlockingQueue<Integer> rx = new LinkedBlockingQueue<>();
        private final ByteArrayOutputStream tx = new ByteArrayOutputStream();

        public void feed(byte... bytes) {
            for (byte b : bytes) rx.add(b & 0xff);
        }

        /** The bytes the app sent since the last call. */
        public synchronized byte[] takeSent() {
            byte[] b = tx.toByteArray();
            tx.reset();
            return b;
        }

        public InputStream getInputStream() {
            return new InputStream() {
                public int read() {
                    Integer b = rx.poll();
                    return b == null ? -1 : b;
                }

                public int available() {
                    return rx.size();
                }
            };
        }

        public OutputStream getOutputStream() {
            return new OutputStream() {
                public void write(int b) {
                    synchronized (StandInUart.this) {
                        tx.write(b);
                    }
                }
            };
        }

        public void close() {
        }
    }

    private final Map<VersionType, String> versions = new HashMap<>();
    public final Map<Integer, Boolean> levels = new HashMap<>();
    public final Map<Integer, Float> voltages = new HashMap<>();
    public final Map<Integer, Boolean> outputs = new HashMap<>();
    /** UARTs by their receive pin. */
    public final Map<Integer, StandInUart> uarts = new HashMap<>();
    private State state = State.CONNECTED;

    /** firmware: the application firmware version string the box reports. */
    public IoBoxStandIn(String firmware, String hardware) {
        versions.put(VersionType.APP_FIRMWARE_VER, firmware);
        versions.put(VersionType.HARDWARE_VER, hardware);
        versions.put(VersionType.BOOTLOADER_VER, "");
        versions.put(VersionType.IOIOLIB_VER, "");
    }

    public StandInUart uart(int rxPin) {
        return uarts.computeIfAbsent(rxPin, p -> new StandInUart());
    }

    public void waitForConnect() {
    }

    public void disconnect() {
        state = State.DEAD;
    }

    public void waitForDisconnect() {
    }

    public State getState() {
        return state;
    }

    public void softReset() {
    }

    public void hardReset() {
    }

    public String getImplVersion(VersionType v) {
        return versions.get(v);
    }

    public DigitalInput openDigitalInput(DigitalInput.Spec spec) {
        return openDigitalInput(spec.pin);
    }

    public DigitalInput openDigitalInput(final int pin) {
        return new DigitalInput() {
            public boolean read() {
                return levels.getOrDefault(pin, false);
            }

            public void waitForValue(boolean value) {
            }

            public void close() {
            }
        };
    }

    public DigitalInput openDigitalInput(int pin, DigitalInput.Spec.Mode mode) {
        return openDigitalInput(pin);
    }

    public DigitalOutput openDigitalOutput(DigitalOutput.Spec spec, boolean startValue) {
        return openDigitalOutput(spec.pin, startValue);
    }

    public DigitalOutput openDigitalOutput(int pin, DigitalOutput.Spec.Mode mode, boolean startValue) {
        return openDigitalOutput(pin, startValue);
    }

    public DigitalOutput openDigitalOutput(final int pin, boolean startValue) {
        outputs.put(pin, startValue);
        return new DigitalOutput() {
            public void write(boolean val) {
                outputs.put(pin, val);
            }

            public void close() {
            }
        };
    }

    public DigitalOutput openDigitalOutput(int pin) {
        return openDigitalOutput(pin, false);
    }

    public AnalogInput openAnalogInput(final int pin) {
        return new AnalogInput() {
            public float getVoltage() {
                return voltages.getOrDefault(pin, 0f);
            }

            public float getVoltageSync() {
                return getVoltage();
            }

            public float getReference() {
                return 3.3f;
            }

            public float read() {
                return getVoltage() / getReference();
            }

            public float readSync() {
                return read();
            }

            public void setBuffer(int capacity) {
            }

            public int getOverflowCount() {
                return 0;
            }

            public int available() {
                return 1;
            }

            public float readBuffered() {
                return read();
            }

            public float getVoltageBuffered() {
                return getVoltage();
            }

            public float getSampleRate() {
                return 1000;
            }

            public void close() {
            }
        };
    }

    public Uart openUart(DigitalInput.Spec rx, DigitalOutput.Spec tx, int baud, Uart.Parity parity, Uart.StopBits stopbits) {
        return uart(rx.pin);
    }

    public Uart openUart(int rx, int tx, int baud, Uart.Parity parity, Uart.StopBits stopbits) {
        return uart(rx);
    }

    private static UnsupportedOperationException notOnTheBox() {
        return new UnsupportedOperationException("not used by the app");
    }

    public PwmOutput openPwmOutput(DigitalOutput.Spec spec, int freqHz) {
        throw notOnTheBox();
    }

    public PwmOutput openPwmOutput(int pin, int freqHz) {
        throw notOnTheBox();
    }

    public PulseInput openPulseInput(DigitalInput.Spec spec, PulseInput.ClockRate rate, PulseInput.PulseMode mode, boolean doublePrecision) {
        throw notOnTheBox();
    }

    public PulseInput openPulseInput(int pin, PulseInput.PulseMode mode) {
        throw notOnTheBox();
    }

    public SpiMaster openSpiMaster(DigitalInput.Spec miso, DigitalOutput.Spec mosi, DigitalOutput.Spec clk, DigitalOutput.Spec[] slaveSelect, SpiMaster.Config config) {
        throw notOnTheBox();
    }

    public SpiMaster openSpiMaster(int miso, int mosi, int clk, int[] slaveSelect, SpiMaster.Rate rate) {
        throw notOnTheBox();
    }

    public SpiMaster openSpiMaster(int miso, int mosi, int clk, int slaveSelect, SpiMaster.Rate rate) {
        throw notOnTheBox();
    }

    public TwiMaster openTwiMaster(int twiNum, TwiMaster.Rate rate, boolean smbus) {
        throw notOnTheBox();
    }

    public IcspMaster openIcspMaster() {
        throw notOnTheBox();
    }

    public CapSense openCapSense(int pin) {
        throw notOnTheBox();
    }

    public CapSense openCapSense(int pin, float filterCoef) {
        throw notOnTheBox();
    }

    public Sequencer openSequencer(Sequencer.ChannelConfig[] config) {
        throw notOnTheBox();
    }

    public void beginBatch() {
    }

    public void endBatch() {
    }

    public void sync() {
    }
}
