package com.seldatro.officegate.controller;

import static com.seldatro.officegate.TestSupport.console;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldatro.officegate.Activator;
import com.seldatro.officegate.TestSupport;
import com.seldatro.officegate.model.ICommandKey;
import com.seldatro.officegate.model.IErrorCode;
import com.seldatro.officegate.model.Parameter;
import com.seldatro.officegate.model.ParameterFactory;
import com.seldatro.officegate.serial.SerialTransport;
import com.seldatro.officegate.views.Messages;
import com.seldatro.officegate.views.ServiceDialog;
import com.seldatro.wrxprotocol.ProtocolMessage;
import com.seldatro.wrxprotocol.ProtocolMessageCoder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Connection, service dialog, balance and console jobs against the device stand-in, and the
 * Controller's handling of error frames.
 */
class ControllerTest {

	private static final Controller C = Controller.INSTANCE;
	private ServiceDialog dialog;

	@BeforeEach
	void connected() throws Exception {
		waitFor("connection", () -> read(ICommandKey.TIME) != null);
	}

	@AfterEach
	void closeDialog() {
		if (dialog != null)
			Display.getDefault().syncExec(dialog::close);
	}

	/** J2: discovery with the default preferences finds the stand-in, connects to it and logs in. */
	@Test
	void connectsByDiscovery() throws Exception {
		shows(0, com.seldatro.officegate.controller.Messages.Controller_6 + "/dev/ttyUSB40");
		shows(0, com.seldatro.officegate.controller.Messages.Controller_16 + "/dev/ttyUSB40");
		shows(0, "DEBUG: password check ok");
	}

	/** J10: a new password typed twice reaches the device, which reboots; then it is changed back. Empty fields send nothing. */
	@Test
	void changePassword() throws Exception {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		int mark = console().length();
		try
		{
			press(Messages.ServiceDialog_5, "", "");
			press(Messages.ServiceDialog_5, "4321", "4321");
			shows(mark, "DEBUG: password changed to 4321");
			assertEquals(console().indexOf("DEBUG: password changed to", mark), console().indexOf("DEBUG: password changed to 4321", mark));
			store.setValue("PASSWORD", "4321");
			rebooted(mark);
			mark = console().length();
			press(Messages.ServiceDialog_5, "0000", "0000");
			shows(mark, "DEBUG: password changed to 0000");
		}
		finally
		{
			store.setToDefault("PASSWORD");
		}
		rebooted(mark);
	}

	/** J11: reboot, then the program connects again. */
	@Test
	void reboot() throws Exception {
		int mark = console().length();
		press(Messages.ServiceDialog_7);
		rebooted(mark);
	}

	/** J12: factory defaults bring back a changed value, then the device reboots. */
	@Test
	void defaults() throws Exception {
		Parameter parameter = ParameterFactory.createParameter(ICommandKey.BABYCALL_TIMEOUT);
		parameter.setValue("7");
		assertTrue(C.writeParameter(parameter));
		int mark = console().length();
		press(Messages.ServiceDialog_8);
		shows(mark, "DEBUG: factory defaults restored");
		rebooted(mark);
		assertEquals("5", read(ICommandKey.BABYCALL_TIMEOUT));
	}

	/** J13: the device clock, set far off first, is set to now. */
	@Test
	void setClock() throws Exception {
		Parameter parameter = ParameterFactory.createParameter(ICommandKey.TIME);
		parameter.setValue("1000000");
		assertTrue(C.writeParameter(parameter));
		press(Messages.ServiceDialog_9);
		waitFor("clock set to now", () -> {
			String time = read(ICommandKey.TIME);
			return time != null && Math.abs(Long.parseLong(time) - System.currentTimeMillis() / 1000) < 10;
		});
	}

	/** J14: a 300-byte file reaches the device whole, the bar ends at 100, the device reboots. An unreadable file is reported. */
	@Test
	void firmwareUpdate() throws Exception {
		byte[] data = new byte[300];
		new Random().nextBytes(data);
		File file = File.createTempFile("firmware", ".crt");
		file.deleteOnExit();
		Files.write(file.toPath(), data);
		CRC32 crc = new CRC32();
		crc.update(data);
		int mark = console().length();
		press(Messages.ServiceDialog_14, "", "", file.getParent());
		assertEquals(Messages.ServiceDialog_15, TestSupport.ui(() -> dialog.lblResult.getText()));
		press(Messages.ServiceDialog_14, "", "", file.getPath());
		shows(mark, String.format("DEBUG: firmware received 300 bytes crc32 %08x", crc.getValue()));
		rebooted(mark);
		int[] bar = new int[1];
		Display.getDefault().syncExec(() -> bar[0] = dialog.progressBar.getSelection());
		assertEquals(100, bar[0]);
	}

	/** J15: the balance request makes the device print the balance. */
	@Test
	void balance() throws Exception {
		int mark = console().length();
		C.GetUSSDCommand();
		shows(mark, "balance 123.45 RUB");
		Parameter parameter = ParameterFactory.createParameter(ICommandKey.BALANCE_GET_START);
		parameter.setValue("0");
		assertTrue(C.writeParameter(parameter));
	}

	/** J16: the console shows the device's debug lines and the program's System.out. */
	@Test
	void consoleShowsDeviceAndOutput() throws Exception {
		int mark = console().length();
		System.out.println("console test line");
		shows(mark, "console test line");
		C.authorizeRun();
		shows(mark, "DEBUG: password check ok");
	}

	/**
	 * Error frames: codes 0 and 1 fail the exchange, 2 to 4 end it as done; a wrong password
	 * throws. A transport answering given frames stands in for the port; holding transportLocker
	 * keeps the watchdog's pings waiting until the real transport is back.
	 */
	@Test
	void errorFramesAndWrongPassword() throws Exception {
		ProtocolMessage[] answer = new ProtocolMessage[1];
		SerialTransport device = new SerialTransport((byte) 0xC0, (byte) 0xC2, true) {
			@Override
			public boolean isOpen() {
				return true;
			}

			@Override
			public boolean sendBytes(byte[] data) {
				process(ProtocolMessageCoder.encode(answer[0]));
				return true;
			}
		};
		Field transport = Controller.class.getDeclaredField("transport");
		Field locker = Controller.class.getDeclaredField("transportLocker");
		transport.setAccessible(true);
		locker.setAccessible(true);
		Object real = transport.get(C);
		Parameter parameter = ParameterFactory.createParameter(ICommandKey.BABYCALL_TIMEOUT);
		List<Boolean> results = new ArrayList<>();
		synchronized (locker.get(C))
		{
			transport.set(C, device);
			try
			{
				for (byte code = 0; code <= 4; code++)
				{
					answer[0] = message(0, 0xFF, (byte) ICommandKey.BABYCALL_TIMEOUT, code);
					results.add(C.readParameter(parameter));
				}
				answer[0] = message(4, 0xFF, (byte) ICommandKey.PASSWORD, IErrorCode.PASSWORD);
				assertThrows(Exception.class, C::authorizeRun);
				answer[0] = message(5, ICommandKey.PASSWORD);
				C.authorizeRun();
			}
			finally
			{
				transport.set(C, real);
			}
		}
		assertEquals(List.of(false, false, true, true, true), results);
	}

	private static ProtocolMessage message(int action, int command, byte... data) {
		ProtocolMessage message = new ProtocolMessage();
		message.setProtocolVersion((byte) 1);
		message.setAction((byte) action);
		message.setCommand((byte) command);
		message.setData(data);
		return message;
	}

	/** Opens the service dialog, fills its text fields in order and presses the button. */
	private void press(String button, String... texts) {
		Display.getDefault().syncExec(() -> {
			if (dialog != null)
				dialog.close();
			dialog = new ServiceDialog(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell());
			dialog.setBlockOnOpen(false);
			dialog.open();
			List<Control> controls = TestSupport.widgets(dialog.getShell(), Control.class, new ArrayList<>());
			int i = 0;
			for (Control control : controls)
				if (control instanceof Text && i < texts.length)
					((Text) control).setText(texts[i++]);
			for (Control control : controls)
				if (control instanceof Button && ((Button) control).getText().equals(button))
					control.notifyListeners(SWT.Selection, new Event());
		});
	}

	/**
	 * Waits for the end of a reboot the device acknowledged after mark, then for the reconnect. (The
	 * device's "reboot" debug line is not waited for: closing the port right after the acknowledge
	 * may drop it.)
	 */
	private static void rebooted(int mark) throws Exception {
		shows(mark, com.seldatro.officegate.controller.Messages.Controller_39);
		waitFor("reconnect", () -> read(ICommandKey.TIME) != null);
	}

	/** The value the device answers, null without an answer. */
	private static String read(short command) {
		Parameter parameter = ParameterFactory.createParameter(command);
		return C.readParameter(parameter) ? parameter.getValue() : null;
	}

	private static void shows(int mark, String text) throws Exception {
		waitFor(text, () -> console().indexOf(text, mark) >= 0);
	}

	/** Polls up to 20 s. */
	private static void waitFor(String what, BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(200))
			assertTrue(System.currentTimeMillis() < end, what);
	}
}
