// Device stand-in: plays the GSM gateway (replaces the real device on the serial port).
package devicestandin;

import com.seldatro.rcp.utils.arrays.ArraysConvert;
import com.seldatro.wrxprotocol.ProtocolMessage;
import com.seldatro.wrxprotocol.ProtocolMessageCoder;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * Talks on the far end of a socat pty pair. Started by stubs/device.sh:
 * java -cp target/classes devicestandin.DeviceStandIn <pty>
 * It answers only the frames it receives and writes '\n'-terminated debug lines outside frames.
 */
public class DeviceStandIn
{
	/*
	 * Initial state: command, length in bytes, N(umber) or S(tring), value; as ParameterFactory
	 * defines them. Command 31 (the clock) is read live.
	 */
	static final String INITIAL = "0 2 N 4660;1 1 N 0;2 4 N 115200;3 1 N 0;4 1 N 1;5 1 N 1;6 1 N 0;"
			+ "7 4 S 1234;12 1 N 1;13 17 S 2.4.1;17 1 N 3;18 1 N 0;19 1 N 0;20 1 N 0;23 1 N 0;25 1 N 1;"
			+ "26 1 N 5;27 2 S 8;28 1 N 1;29 10 S +7;30 10 S 8;31 4 N 0;32 16 S SIM800C;"
			+ "33 16 S 1418B05SIM800C24;34 16 S 866104031234567;35 20 S 89701012345678901234;"
			+ "36 16 S 250011234567890;37 17 S MTS RUS;38 1 N 17;39 1 N 0;40 1 N 1;41 1 N 1;42 4 N 500;"
			+ "43 4 N 18;48 1 N 0;49 1 N 5;50 16 S +79001234567;51 1 N 1;52 1 N 24;53 16 S *100#;"
			+ "54 4 N 100;55 2 N 9;56 16 S +79007654321;57 1 N 0;59 1 N 0;65 1 N 0;66 2 S *;67 1 S 8;"
			+ "68 16 S +7;69 1 S 9;70 16 S +79;71 4 N 300;72 1 N 0;73 1 N 3;74 64 S ATE0;"
			+ "75 64 S AT+CPIN?;76 64 S AT+CREG=1";
	static final int NUMBER_LENGTH = 32;

	static RandomAccessFile port;
	static Map<Integer, Integer> lengths = new HashMap<>();
	static Map<Integer, byte[]> values = new HashMap<>();
	static String password;
	static long clockOffset;
	// Phone lists by direction * 2 + list: outgoing white, outgoing black, incoming white, incoming black.
	static String[][] numbers;
	static boolean[][] enabled;
	static int firmwareSize, firmwareIndex;
	static TreeMap<Integer, byte[]> firmware = new TreeMap<>();

	public static void main(String[] args) throws Exception
	{
		port = new RandomAccessFile(args[0], "rw");
		reset();
		log("device stand-in on " + args[0]);
		List<Byte> body = null;
		byte[] buffer = new byte[256];
		int n;
		// read blocks until bytes arrive; it ends when socat closes the pty.
		while ((n = port.read(buffer)) > 0)
		{
			for (int i = 0; i < n; i++)
			{
				int b = buffer[i] & 0xFF;
				if (b == 0xC0)
					body = new ArrayList<>();
				else if (b == 0xC2 && body != null)
				{
					ProtocolMessage message = ProtocolMessageCoder.decode(body);
					body = null;
					if (message != null)
						handle(message);
					else
						log("malformed frame");
				}
				else if (body != null)
					body.add((byte) b);
			}
		}
		log("pty closed");
	}

	static void reset()
	{
		for (String entry : INITIAL.split(";"))
		{
			String[] f = entry.split(" ", 4);
			int command = Integer.parseInt(f[0]), length = Integer.parseInt(f[1]);
			lengths.put(command, length);
			byte[] value = f[3].getBytes();
			if (f[2].equals("N"))
			{
				long v = Long.parseLong(f[3]);
				value = new byte[length];
				for (int i = 0; i < length; i++)
					value[i] = (byte) (v >> (8 * i));
			}
			values.put(command, value);
		}
		password = "0000";
		clockOffset = 0;
		numbers = new String[][] {new String[200], new String[50], new String[50], new String[50]};
		enabled = new boolean[][] {new boolean[200], new boolean[50], new boolean[50], new boolean[50]};
		for (String[] list : numbers)
			Arrays.fill(list, "");
		numbers[2][0] = "+79001234567";
		enabled[2][0] = true;
		numbers[3][0] = "+79990000000";
	}

	static void handle(ProtocolMessage request) throws Exception
	{
		int action = request.getAction(), command = request.getCommand() & 0xFF;
		byte[] data = request.getData();
		try
		{
			if (action == 4)
			{
				boolean ok = new String(data).equals(password);
				debug("password check " + (ok ? "ok" : "wrong"));
				if (ok)
					reply(5, command, new byte[0]);
				else
					error(action, command, 1);
			}
			else if (action == 0)
				read(command, data);
			else if (action == 1)
				write(command, data);
		}
		catch (RuntimeException e)
		{
			// Short or out-of-range data, e.g. a phone index beyond its list.
			log("bad data for " + command + ": " + e);
			error(action, command, 3);
		}
	}

	static void read(int command, byte[] data) throws Exception
	{
		byte[] value = values.get(command);
		if (command == 31)
			value = ArraysConvert.intToArray((int) (System.currentTimeMillis() / 1000 + clockOffset));
		if (command == 21 || command == 22)
		{
			int list = data[0] * 2 + data[1], index = data[2] & 0xFF;
			byte[] answer = Arrays.copyOf(data, command == 21 ? 4 : 3 + NUMBER_LENGTH);
			if (command == 21)
				answer[3] = (byte) (enabled[list][index] ? 1 : 0);
			else
				System.arraycopy(numbers[list][index].getBytes(), 0, answer, 3, numbers[list][index].length());
			reply(2, command, answer);
		}
		else if (value == null)
			error(0, command, 2);
		else
			reply(2, command, Arrays.copyOf(value, Math.max(value.length, lengths.get(command))));
	}

	static void write(int command, byte[] data) throws Exception
	{
		debug("write " + command);
		if (command == 21 || command == 22)
		{
			int list = data[0] * 2 + data[1], index = data[2] & 0xFF;
			if (command == 21)
				enabled[list][index] = data[3] != 0;
			else
				numbers[list][index] = new String(data, 3, data.length - 3);
			reply(3, command, Arrays.copyOf(data, 3));
			return;
		}
		if (!values.containsKey(command) && !List.of(11, 44, 45, 47, 62, 63).contains(command))
		{
			error(1, command, 2);
			return;
		}
		if (command == 63)
			reset();
		else if (command == 11)
			password = new String(data);
		else if (command == 31)
			clockOffset = ArraysConvert.arrayToInt(data, 0) - System.currentTimeMillis() / 1000;
		else if (command == 45)
		{
			firmwareSize = ArraysConvert.arrayToInt(data, 0);
			firmware.clear();
		}
		else if (command == 44)
			firmwareIndex = ArraysConvert.arrayToInt(data, 0);
		else if (command == 47)
			firmware.put(firmwareIndex, data);
		else if (command != 62)
			values.put(command, data);
		reply(3, command, new byte[0]);

		if (command == 11)
			debug("password changed to " + password);
		else if (command == 62)
			debug("reboot");
		else if (command == 63)
			debug("factory defaults restored");
		else if (command == 31)
			debug("clock set to " + ArraysConvert.arrayToInt(data, 0));
		else if (command == 57 && data.length > 0 && data[0] == 1)
			debug("USSD " + new String(values.get(53)) + ": balance 123.45 RUB (operator " + new String(values.get(37)) + ")");
		else if (command == 47 && firmware.values().stream().mapToInt(b -> b.length).sum() >= firmwareSize)
		{
			CRC32 crc = new CRC32();
			int size = 0;
			for (byte[] block : firmware.values())
			{
				crc.update(block);
				size += block.length;
			}
			firmware.clear();
			debug(String.format("firmware received %d bytes crc32 %08x", size, crc.getValue()));
		}
	}

	static void reply(int action, int command, byte[] data) throws Exception
	{
		ProtocolMessage message = new ProtocolMessage();
		message.setProtocolVersion((byte) 1);
		message.setAction((byte) action);
		message.setCommand((byte) command);
		message.setData(data);
		port.write(ProtocolMessageCoder.encode(message));
	}

	/*
	 * Error frame: command 0xFF, data [command, error code]; the action is the request's.
	 */
	static void error(int action, int command, int code) throws Exception
	{
		log("error " + code + " for command " + command);
		reply(action, 0xFF, new byte[] {(byte) command, (byte) code});
	}

	static void debug(String text) throws Exception
	{
		log(text);
		port.write((text + "\n").getBytes());
	}

	static void log(String text)
	{
		System.out.println(text);
	}
}
