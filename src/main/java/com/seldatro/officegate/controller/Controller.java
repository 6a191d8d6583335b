/*
 * Drives a serial-connected device through one shared controller. Public command methods queue
 * requests, and a worker thread takes them one at a time and runs the matching read, write,
 * reboot, defaults, password, time, balance or firmware sequence. Each exchange encodes a protocol
 * message, then sends it and waits for up to three replies while holding one lock, so two
 * exchanges that use the lock cannot interleave. A watchdog thread reconnects when a ping of the
 * time parameter fails or the preferences change, and it can search the ports for a device that
 * answers the password message. The watchdog pauses through a two-flag handshake while a reboot
 * runs, and a monitoring thread prints the device's debug channel to a console stream. start must
 * run first because it creates the transport and threads; stop ends the loops and closes the port.
 */
package com.seldatro.officegate.controller;

import com.seldatro.officegate.Activator;
import com.seldatro.officegate.controller.Command.COMMAND;
import com.seldatro.officegate.model.ICommandKey;
import com.seldatro.officegate.model.IErrorCode;
import com.seldatro.officegate.model.ModelManager;
import com.seldatro.officegate.model.Parameter;
import com.seldatro.officegate.model.Parameter.ATTRIBUTE;
import com.seldatro.officegate.model.Parameter.TYPE;
import com.seldatro.officegate.model.PhoneNumber;
import com.seldatro.officegate.serial.ByteMessage;
import com.seldatro.officegate.serial.ITransport;
import com.seldatro.officegate.serial.SerialParameters;
import com.seldatro.officegate.serial.SerialTransport;
import com.seldatro.officegate.serial.SerialTransportUtils;
import com.seldatro.rcp.utils.arrays.ArraysConvert;
import com.seldatro.wrxprotocol.ProtocolMessage;
import com.seldatro.wrxprotocol.ProtocolMessageCoder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Класс контроллера. Реализует основные алгоритмы обмена данными.
 *
 */
public enum Controller
{
	/**
	 * Enum singleton, so every caller and all three threads share one queue, one transport and one
	 * set of flags.
	 */
	INSTANCE;

	final static Logger LOG = LoggerFactory.getLogger(Controller.class.getName());

	/**
	 * The worker and monitoring handles are joined by stop.
	 */
	private Thread workThread;
    private Thread monitoringThread;
    private Thread watchdogThread;
	
	/**
	 * Read by each thread loop on every pass and written from other threads, hence volatile; start
	 * sets it back to false.
	 */
	private volatile boolean terminated = false;
	/**
	 * Set by interrupt and cleared by executeCommand, for long device operations to poll through
	 * isInterrupt.
	 */
	private volatile boolean interrupted = false;
	/**
	 * Raised by the preference listener on any property change and consumed by the watchdog, which
	 * clears it and reconnects.
	 */
	private volatile boolean preferencesChanged = false;
	/**
	 * Starts false, so the watchdog's first pass connects; the watchdog sets it from each ping
	 * result, and rebootRun clears it to force a reconnect after the restart.
	 */
	private volatile boolean connectionOk = false;
	/**
	 * Handshake pair: rebootRun raises orderStopWatchdogThread, the watchdog answers by moving it
	 * into stopWatchdogThread and then skips its work, and rebootRun's finally clears
	 * stopWatchdogThread to resume it.
	 */
	private volatile boolean stopWatchdogThread;
	private volatile boolean orderStopWatchdogThread;
	
	/**
	 * Null until setDebugMessageStream is called; the monitoring thread discards debug text while
	 * it is null.
	 */
	private MessageConsoleStream debugMessageStream;
	
	/**
	 * Filled by the public command methods on caller threads and drained only by WorkThread, so
	 * commands run one after another in arrival order.
	 */
	private LinkedBlockingQueue<Command> commandsQueue = new LinkedBlockingQueue<>();
	
	/**
	 * Created by start and null before that, which is why the exchange methods check it before
	 * use.
	 */
	private ITransport transport;
	
	/**
	 * Held across each send and its matching receives, so a reply meant for one thread's request
	 * is not consumed by another thread's exchange.
	 */
	private Object transportLocker = new Object(); 
	
	private FirmwareUpdateController firmwareController = new FirmwareUpdateController();

	public void setDebugMessageStream(MessageConsoleStream debugMessageStream)
	{
		this.debugMessageStream = debugMessageStream;
	}
	
	/**
	 * Opens a new stream on the named console for each call; repeated calls with one name write to
	 * the same console, found or created by findConsole.
	 */
	public void writeConsole(String name, String text)
	{
		MessageConsole myConsole = findConsole(name);
		MessageConsoleStream out = myConsole.newMessageStream();
		out.println(text);
	}
	
	/**
	 * Returns the first registered console whose name matches exactly; otherwise it creates one
	 * with no image, registers it and returns it, so later calls reuse it.
	 */
	private MessageConsole findConsole(String name)
	{
		ConsolePlugin plugin = ConsolePlugin.getDefault();
	    IConsoleManager conMan = plugin.getConsoleManager();
	    IConsole[] existing = conMan.getConsoles();
	    for (int i = 0; i < existing.length; i++)
	    {
	       if (name.equals(existing[i].getName()))
	       {
	          return (MessageConsole) existing[i];
	       }
	    }
	    MessageConsole myConsole = new MessageConsole(name, null);
	    conMan.addConsoles(new IConsole[]{myConsole});
	    return myConsole;
	}
	
	/**
	 * The listener only raises preferencesChanged; the reconnect itself happens later on the
	 * watchdog thread, not on the thread that changed the preference.
	 */
	private void listenPreferences()
	{
		Activator.getDefault().getPreferenceStore().addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event)
			{
				preferencesChanged = true;
			}
		});
	}
	
	/*
	 * Запуск выполнения контроллера как рабочего потока.
	 */
	public void start()
	{
		terminated = false;

		// The transport must exist before the threads start, because the monitoring loop polls it
		// and the watchdog opens it through reconnectRun.
		transport = new SerialTransport((byte) 0xC0, (byte) 0xC2, true);
		
        workThread = new Thread(new WorkThread());
        workThread.setName("Controller Thread");
        workThread.start();
        
        monitoringThread = new Thread(new MonitoringThread());
        monitoringThread.setName("Monitoring Thread");
        monitoringThread.start();
        
        watchdogThread = new Thread(new WatchdogThread());
        watchdogThread.setName("Watchdog Thread");
        watchdogThread.start();
        
		// A change made before this point is not flagged, but the watchdog connects anyway since
		// connectionOk starts false.
		listenPreferences();
	}
	
	/*
	 * Завершение работы потока.
	 */
	public void stop()
	{
		// The flag alone ends the loops; WorkThread notices it within its 500 ms queue poll.
		terminated = true;
		
		try
		{			
            // Joining waits for a running command to finish, so the port is closed below only
            // after the worker has stopped using it; an interrupt while waiting goes straight to
            // closing.
            if (workThread != null)
            	workThread.join();
            if (monitoringThread != null)
            	monitoringThread.join();
		}
		catch (InterruptedException e) { }
		
		if (transport != null)
        {
			try
			{
				// Close errors are ignored so stop returns normally.
				disconnectRun();
			}
			catch (Exception e)	{ }
        }
	}
	
	/*
	 * Прерывание выполнения. Используется для прерывания длительных операций с устройством.
	 */
	public void interrupt()
	{
		// Only raises the flag; a running command stops early only if it checks isInterrupt
		// itself.
		interrupted = true;
	}

	/*
	 * Проверка на прерывание. Используется во время длительных операций с устройством.
	 */
	public boolean isInterrupt()
	{
		return interrupted;
	}

	/*
	 * Команда на чтение всех параметров. Помещает команду в очередь.
	 */
	public void readAllParametersCommand()
	{
		executeCommand(new Command(COMMAND.READ_ALL));
	}

	/*
	 * Команда на запись всех параметров. Помещает команду в очередь.
	 */
	public void writeAllParametersCommand()
	{
		executeCommand(new Command(COMMAND.WRITE_ALL));
	}
	
	/*
	 * Команда на обновление прошивки. Помещает команду в очередь.
	 */
	public void firmwareUpdateCommand(FirmwareUpdateData firmware)
	{
		// The firmware data travels as the command's parameter and WorkThread casts it back to
		// FirmwareUpdateData.
		executeCommand(new Command(COMMAND.FIRMWARE_UPDATE, firmware));
	}

	/*
	 * Команда на перезагрузку устройства. Помещает команду в очередь.
	 */
	public void rebootCommand()
	{
		executeCommand(new Command(COMMAND.REBOOT));
	}
	
	/*
	 * Команда на установку параметров по умолчанию. Помещает команду в очередь.
	 */
	public void defaultsCommand()
	{
		executeCommand(new Command(COMMAND.DEFAULTS));
	}

	/*
	 * Команда на установку нового пароля. Помещает команду в очередь.
	 */
	public void setPasswordCommand(String password)
	{
		// The new password travels as the command parameter and is written by setPasswordRun.
		executeCommand(new Command(COMMAND.PASSWORD, password));
	}

	/*
	 * Команда на получения состояния счета операторов.  Помещает команду в очередь.
	 */
	public void GetUSSDCommand()
	{
		executeCommand(new Command(COMMAND.SET_TEST_USSD));
	}

	/*
	 * Команда на синхронизацию времени.
	 */
	public void setTimeCommand()
	{
		executeCommand(new Command(COMMAND.TIME));
	}
	
	/*
	 * Подготовка к помещению команды в очередь.
	 */
	private void executeCommand(Command command)
	{
		// Queueing any command clears an earlier interrupt request.
		interrupted = false;
		
		// A default LinkedBlockingQueue is bounded only by Integer.MAX_VALUE, so offer fails only
		// when that many commands wait; the command is then logged and dropped.
		if (!commandsQueue.offer(command))
			LOG.error(Messages.Controller_9);
	}

	/*
	 * Поиск устройства.
	 */
	private String findDeviceRun()
	{
		// Tries each listed port in turn and returns the first one whose device answers the
		// password message with action 5; returns null when none answers or the list is empty.
		String[] portList = SerialTransportUtils.getPortList();

		for (String port : portList)
		{
			try
			{
				LOG.debug(Messages.Controller_4 + port);

				// Every port is probed with the same fixed 115200-baud settings that connectRun
				// uses.
				boolean result = transport.open(new SerialParameters(port, 115200, 8, 1, 0, false));
				
				if (result)
				{
					// Same action-4 PASSWORD message as authorizeRun, carrying the PASSWORD
					// preference as bytes.
					ProtocolMessage message = new ProtocolMessage();
					message.setAction((byte) 4); 
					message.setCommand((byte) ICommandKey.PASSWORD); 
					message.setProtocolVersion((byte) 1); 
					String password = Activator.getDefault().getPreferenceStore().getString("PASSWORD");
					message.setData(password.getBytes());
					
					// Кодирование в посылку протокола.
					byte[] data = ProtocolMessageCoder.encode(message);

					synchronized (transportLocker)
					{
						// Отправка команды.
						transport.sendBytes(data);

						// A single 200 ms receive per port, unlike the three attempts used
						// elsewhere.
						ByteMessage rcvMessage = transport.receive(200);
						if (rcvMessage != null)
						{
							// Декодировние принятой посылки.
							message = ProtocolMessageCoder.decode(rcvMessage.getBytes());
							// Any reply with action 5 counts, whatever its command byte.
							if (message != null && message.getAction() == 5)
							{
								LOG.info(Messages.Controller_6 + port);
								
								return port;
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				// A failure on one port is logged and the search moves on.
				LOG.error(Messages.Controller_7 + e.getMessage());
			}
			finally
			{
				// Runs on success too, so the found port is closed before returning; reconnectRun
				// saves it as PORT and reopens it through connectRun.
				if (transport.isOpen()) transport.close();
			}
		}

		LOG.info(Messages.Controller_8);
		
		return null;
	}
	
	/*
	 * Переподключение к устройству.
	 */
	private void reconnectRun() throws Exception
	{
		// With DISCOVERY on, it searches, stores the found port and connects and authorizes there;
		// if nothing answers, it returns with no port open and no exception, so connectionOk stays
		// false and the watchdog retries. With DISCOVERY off, it connects to the stored PORT, and
		// failures propagate.
		boolean discovery = Activator.getDefault().getPreferenceStore().getBoolean("DISCOVERY");

		// Closing first frees the current port so the search can probe it.
		disconnectRun();
		
		if (discovery)
		{
			LOG.info(Messages.Controller_10);
			
			String port = findDeviceRun();
			
			if (port != null)
			{
				Activator.getDefault().getPreferenceStore().setValue("PORT", port);
				
				connectRun();
				authorizeRun();
			}
		}
		else
		{
			connectRun();
			authorizeRun();
		}
	}

	/*
	 * Подключение к устройству.
	 */
	private void connectRun() throws Exception
	{	
		// Closes any open port, then opens the PORT preference; it throws when that is empty or
		// will not open, so callers never continue with a closed transport.
		disconnectRun();
		
		String gsmPort = Activator.getDefault().getPreferenceStore().getString("PORT");
		
		if (gsmPort.equals(""))
			throw new Exception(Messages.Controller_14);

		boolean result = transport.open(new SerialParameters(gsmPort, 115200, 8, 1, 0, false));
		if (!result)
			throw new Exception(Messages.Controller_15 + gsmPort);

		LOG.info(Messages.Controller_16 + gsmPort);
	}
	
	/*
	 * Инициализация отключения устройства.
	 */
	private void disconnectRun() throws Exception
	{
		// No-op when there is no transport or it is closed, so connectRun, reconnectRun and stop
		// may call it freely.
		if (transport != null && transport.isOpen())
		{
			transport.close();
			LOG.info(Messages.Controller_17);
		}
	}
	
	/*
	 * Чтение всех параметров с устройства.
	 */
	private void readAllParametersRun() throws Exception
	{
		// Without an open port the request is logged and dropped rather than thrown, so WorkThread
		// treats it as completed.
		if (transport == null || (transport != null && !transport.isOpen()))
		{
			LOG.error(Messages.Controller_18);
			
			return;
		}
		
		LOG.info(Messages.Controller_19);
		
		// Throws if the password is refused, aborting the read before any parameter is touched.
		authorizeRun();

		// Чтение параметров кроме параметров с режимом записи.
		for (Parameter parameter : ModelManager.INSTANCE.getModel().getParameters().values())
		{
			if ((parameter.getAttribute() == ATTRIBUTE.WRITE_ONLY) || !parameter.isEnabled())
				continue;
			
			// A failed read is logged and the loop goes on; only a true result marks the parameter
			// valid and unchanged, and a device error of NOT_FOUND, DATA or PERMISSION also
			// returns true.
			boolean result = readParameter(parameter);
			if (result)
			{
				parameter.setChanged(false);
				parameter.setValid(true);
			}
			else
				LOG.error(Messages.Controller_20 + parameter.getName());
		}
		
		LOG.info(Messages.Controller_21);

		// Чтение списков номером.
		readPhoneList(ModelManager.INSTANCE.getModel().getIncomingBlackList(), (byte) 1, (byte) 1);
		// The first byte selects direction (1 incoming, 0 outgoing) and the second the list kind
		// (1 black, 0 white); the device echoes both, and each reply is checked against them.
		readPhoneList(ModelManager.INSTANCE.getModel().getIncomingWhiteList(), (byte) 1, (byte) 0);
		readPhoneList(ModelManager.INSTANCE.getModel().getOutgoingBlackList(), (byte) 0, (byte) 1);
		readPhoneList(ModelManager.INSTANCE.getModel().getOutgoingWhiteList(), (byte) 0, (byte) 0);

		LOG.info(Messages.Controller_22);
	}
	
	/*
	 * Запись всех параметров на устройство.
	 */
	private void writeAllParametersRun() throws Exception
	{        
		// Same open-port check as reading: no port means a logged no-op.
		if (transport == null || (transport != null && !transport.isOpen()))
		{
			LOG.error(Messages.Controller_23);
			
			return;
		}
		
		// An authorization failure throws before anything is written.
		authorizeRun();

		LOG.info(Messages.Controller_24);

		// Запись списков номеров.
		writePhoneList(ModelManager.INSTANCE.getModel().getIncomingBlackList(), (byte) 1, (byte) 1);
		// Phone lists go out before the parameters, with the same direction and list-kind bytes
		// used when reading.
		writePhoneList(ModelManager.INSTANCE.getModel().getIncomingWhiteList(), (byte) 1, (byte) 0);
		writePhoneList(ModelManager.INSTANCE.getModel().getOutgoingBlackList(), (byte) 0, (byte) 1);
		writePhoneList(ModelManager.INSTANCE.getModel().getOutgoingWhiteList(), (byte) 0, (byte) 0);

		LOG.info(Messages.Controller_25);

		// Запись параметров кроме параметров с режимом чтения.
		for (Parameter parameter : ModelManager.INSTANCE.getModel().getParameters().values())
		{
			// Skips parameters not flagged valid, read-only ones and disabled ones, so a parameter
			// must first be marked valid, for example by a successful read, before it is written.
			if (!parameter.isValid() || (parameter.getAttribute() == ATTRIBUTE.READ_ONLY) || !parameter.isEnabled())
				continue;

			boolean result = writeParameter(parameter);
			if (result)
			{
				parameter.setChanged(false);
				parameter.setValid(true);
			}
			else
				LOG.error(Messages.Controller_26 + parameter.getName());
		}
		
		LOG.info(Messages.Controller_27);
	}

	/*
	 * Выполнение обновления прошивки.
	 */
	private void firmwareUpdateRun(FirmwareUpdateData firmware) throws Exception
	{		
		firmwareController.firmwareUpdateRun(firmware);
	}
	
	/*
	 * Чтение списка номеров.
	 */
	private void readPhoneList(List<PhoneNumber> list, byte direction, byte type)
	{
		// Queries indices 0 up to the local list size, so the local list length decides how many
		// device entries are read; an entry changes only when both the state and the number
		// arrive.
		for (int i = 0; i < list.size(); i++)
		{
			// Each query allows three 200 ms receives, independent of the TIMEOUT preference.
			PhoneNumber numEnabled = readPhoneEnabled(direction, type, (byte)i, 200);
			PhoneNumber numPhone = readPhoneNumber(direction, type, (byte)i, 200);
			if (numEnabled != null && numPhone != null)
			{
				list.get(i).setEnabled(numEnabled.isEnabled());
				list.get(i).setValue(numPhone.getValue());
			}
			else
				LOG.error(Messages.Controller_28 + i);
		}
	}
	
	/*
	 * Запись списка номеров.
	 */
	private void writePhoneList(List<PhoneNumber> list, byte direction, byte type)
	{
		// Sends the state and then the number for every slot, even when the state write fails;
		// either failure is logged with the index.
		for (int i = 0; i < list.size(); i++)
		{
			boolean numEnabled = writePhoneEnabled(direction, type, (byte)i, list.get(i), 200);
			boolean numPhone = writePhoneNumber(direction, type, (byte)i, list.get(i), 200);
			if (!numEnabled || !numPhone)
				LOG.error(Messages.Controller_29 + i);
		}
	}
	
	/*
	 * Запись сырого значения параметра на устройство.
	 */
	public boolean writeRawParameter(Parameter parameter)
	{
		// Returns true as soon as the bytes are sent; no reply is awaited or checked.
		ProtocolMessage message = new ProtocolMessage();
		message.setAction((byte) 1);
		message.setCommand((byte) parameter.getCommand());
		message.setProtocolVersion((byte) 1);
		message.setData(parameter.getRawValue());

		// Кодирование в посылку протокола.
		byte[] data = ProtocolMessageCoder.encode(message);
		
		synchronized (transportLocker)
		{
			// Отправка команды.
			transport.sendBytes(data);
		}
		
		return true;
	}

	/*
	 * Запись параметра на устройство.
	 */
	public boolean writeParameter(Parameter parameter)
	{
        // A third of TIMEOUT per receive because exchangeParameter waits up to three times:
        // TIMEOUT 900 gives 300 ms each, about 900 ms at most; integer division makes TIMEOUT 10
        // give 3 ms.
        int timeout = Activator.getDefault().getPreferenceStore().getInt("TIMEOUT");
        
        return exchangeParameter(parameter, true, timeout/3);
	}

	public boolean writeParameter(Parameter parameter, int timeout)
	{
        return exchangeParameter(parameter, true, timeout);
	}

	/*
	 * Чтение параметра с устройства.
	 */
	public boolean readParameter(Parameter parameter)
	{
        int timeout = Activator.getDefault().getPreferenceStore().getInt("TIMEOUT");

        return exchangeParameter(parameter, false, timeout/3);
	}
	
	public boolean readParameter(Parameter parameter, int timeout)
	{
        return exchangeParameter(parameter, false, timeout);
	}

	/*
	 * Обмен с устройством для чтения/записи параметра.
	 */
	public boolean exchangeParameter(Parameter parameter, boolean write, int timeout)
	{
        // Sends a read (action 0) or a write (action 1) for the parameter's command. Returns true
        // when a matching reply arrives within three receives: action 3 for a write, or action 2
        // for a read, whose data is unpacked into the value. Returns false on a closed port, a
        // missing write value, no matching reply, or a NO_AUTH or PASSWORD error.
        if (transport == null || (transport != null && !transport.isOpen()))
        {
			LOG.error(Messages.Controller_30);
			
			return false;
        }

        ProtocolMessage message = new ProtocolMessage();
		if (write)
			message.setAction((byte) 1);
		else
			message.setAction((byte) 0);
		message.setCommand(parameter.getCommand());
		message.setProtocolVersion((byte) 1);
		
		// A raw value, when present, is sent unchanged for both reads and writes and overrides the
		// typed value and the empty read payload.
		if (parameter.getRawValue() != null)
			// Если установлено сырое значение параметра.
			message.setData(parameter.getRawValue());
		else if (write) 
		{
			// Упаковка значения в байтовый массив.
			byte[] outData = new byte[0];
			
			// A write without a value fails here before anything is sent.
			String value = parameter.getValue();
			if (value == null)
			{
				LOG.error(Messages.Controller_31 + parameter.getName());
				return false;
			}
			
			// NUMBER values are parsed to the declared width of 1, 2 or 4 bytes; an out-of-range
			// value such as 300 with length 1 makes the parse throw NumberFormatException, and any
			// other length sends an empty payload.
			if (parameter.getType() == TYPE.NUMBER)
			{
				if (parameter.getLength() == 1)
					outData = new byte[] {Byte.parseByte(value)};
				else if (parameter.getLength() == 2)
					outData = ArraysConvert.shortToArray(Short.parseShort(value));
				else if (parameter.getLength() == 4)
					outData = ArraysConvert.intToArray(Integer.parseInt(value));
			}
			else if (parameter.getType() == TYPE.TIMETABLE)
			{
				// TIMETABLE values are packed low byte first into four bytes plus a zero fifth
				// byte: 305419896 (hex 12345678) becomes 78 56 34 12 00.
				long data = Long.parseLong(value);
				
				byte[] bs = new byte[5];
				bs[0] = (byte) ((data & 0xFF) >> 0);
				bs[1] = (byte) ((data & 0xFF00) >> 8);
				bs[2] = (byte) ((data & 0xFF0000) >> 16);
				bs[3] = (byte) ((data & 0xFF000000L) >> 24);
				bs[4] = 0;
				
				outData = bs;
			}
			else if (parameter.getType() == TYPE.STRING)
			{
				// Uses the platform default charset, with no padding or terminator.
				outData = value.getBytes();
			}
			
			message.setData(outData);
		}
		else
			message.setData(new byte[0]);
		
		// Кодирование в посылку протокола.
		byte[] data = ProtocolMessageCoder.encode(message);
		
		// The lock spans the send and every receive, so the replies read here answer this request.
		synchronized (transportLocker)
		{
			// Отправка команды.
			transport.sendBytes(data);

			// Up to three replies are examined; a reply for another command, or an error for
			// another command, uses up one attempt without ending the loop.
			for (int i = 0; i < 3; i++)
			{
				ByteMessage rcvMessage = transport.receive(timeout);
				if (rcvMessage != null)
				{
					// Декодировние принятой посылки.
					message = ProtocolMessageCoder.decode(rcvMessage.getBytes());
					
					if (message.getCommand() == parameter.getCommand())
					{
						if (write && message.getAction() == 3)
						{
							// Запись завершилась успешно.
							return true;
						}
						else if (!write && message.getAction() == 2)
						{
							// Чтение завершилось успешно.
							byte[] rcvData = message.getData();
							
							// Распаковка байтового массива в значение.
							if (parameter.getType() == TYPE.NUMBER)
							{
								// Reply length picks the decoding: 1 byte is signed, so 0xFF reads
								// as -1; 2 bytes give a short; 4 or more give an int from the
								// first four. A 3-byte or empty reply sets no value but still
								// returns true.
								if (rcvData.length == 1)
									parameter.setValue(Byte.toString(rcvData[0]));
								else if (rcvData.length == 2)
									parameter.setValue(Short.toString((ArraysConvert.arrayToShort(rcvData, 0))));
								else if (rcvData.length >= 4)
									parameter.setValue(Integer.toString(ArraysConvert.arrayToInt(rcvData, 0)));
							}
							else if (parameter.getType() == TYPE.TIMETABLE)
							{
								if (rcvData.length >= 4)
								{
									// Each byte is masked to an unsigned long before shifting, so
									// four 0xFF bytes give 4294967295 rather than -1; this
									// reverses the write packing and ignores any fifth byte.
									long num = (rcvData[0]&0xFFL) | ((rcvData[1]&0xFFL) << 8) | ((rcvData[2]&0xFFL) << 16) | ((rcvData[3]&0xFFL) << 24);
							
									parameter.setValue(Long.toString(num));
								}
							}
							else if (parameter.getType() == TYPE.STRING)
							{
								String value = new String(rcvData);
								// Strips everything outside printable ASCII, space to tilde, which
								// removes zero bytes and control characters.
								parameter.setValue(value.replaceAll("[^\\x20-\\x7E]", ""));
							}
							
							return true;
						}
					}
					else if (message.getCommand() == ICommandKey.ERROR)
					{
						// Ответ устройства с кодом ошибки.
						if (message.getData() != null && message.getData().length >= 2)
						{
							// An ERROR reply carries the failing command in data byte 0 and the
							// code in byte 1; errors for other commands are ignored.
							byte errorCommand = message.getData()[0];
							byte errorCode = message.getData()[1];
							
							if (errorCommand == parameter.getCommand())
							{
								// NO_AUTH and PASSWORD fail the exchange; NOT_FOUND, DATA and
								// PERMISSION are logged but return true, so bulk read and write
								// mark the parameter valid and unchanged; unknown codes move on to
								// the next receive.
								switch (errorCode)
								{
								case IErrorCode.NO_AUTH:
									LOG.error(Messages.Controller_0);
									return false;
								case IErrorCode.PASSWORD:
									LOG.error(Messages.Controller_3);
									return false;
								case IErrorCode.NOT_FOUND:
									LOG.error(Messages.Controller_2 + parameter.getName());
									return true;
								case IErrorCode.DATA:
									LOG.error(Messages.Controller_1 + parameter.getName());
									return true;
								case IErrorCode.PERMISSION:
									LOG.error(Messages.Controller_5 + parameter.getName());
									return true;
								default:
									break;
								}
							}
						}
					}
				}
			}
			
			// Reached after three receives without a decisive reply, including when every receive
			// timed out.
			return false;
		}
	}
	
	/*
     * Авторизация на устройстве.
     */
    public void authorizeRun() throws Exception
    {
        // Uses a third of TIMEOUT per receive, matching the parameter exchanges.
        int timeout = Activator.getDefault().getPreferenceStore().getInt("TIMEOUT");

		authorizeRun(timeout/3);
	}
		
	private void authorizeRun(int timeout) throws Exception
	{
		// Without an open port this logs and returns normally instead of throwing.
		if (transport == null || (transport != null && !transport.isOpen()))
		{
			LOG.error(Messages.Controller_33);
			
			return;
		}
		
		// Sends the PASSWORD preference with action 4; success needs an action-5 reply on the
		// PASSWORD command.
		ProtocolMessage message = new ProtocolMessage();
		message.setAction((byte) 4); 
		message.setCommand((byte) ICommandKey.PASSWORD); 
		message.setProtocolVersion((byte) 1); 
		String password = Activator.getDefault().getPreferenceStore().getString("PASSWORD");
		message.setData(password.getBytes());
		
		// Кодирование в посылку протокола.
		byte[] data = ProtocolMessageCoder.encode(message);
		
		synchronized (transportLocker)
		{
			// Отправка команды.
			transport.sendBytes(data);

			boolean result = false;
			for (int i = 0; i < 3; i++)
			{
				ByteMessage rcvMessage = transport.receive(timeout);
				if (rcvMessage != null)
				{
					// Декодировние принятой посылки.
					message = ProtocolMessageCoder.decode(rcvMessage.getBytes());
					if (message.getAction() == 5 &&  message.getCommand() == ICommandKey.PASSWORD)
					{
						result = true;

						break;
					}
				}
			}
			
			// Throwing aborts the calling command or reconnect; the worker and watchdog catch it
			// and log the message.
			if (result == false)
				throw new Exception(Messages.Controller_34);
		}
	}
	
	/*
	 * Выполнение перезагрузки устройства.
	 */
	private void rebootRun() throws Exception
	{
		try
		{
			// Asks the watchdog to pause and polls in 50 ms steps until it confirms, so no ping or
			// reconnect touches the port while the device restarts.
			orderStopWatchdogThread = true;
			
			while (!stopWatchdogThread)
				Thread.sleep(50);

			// The exchange sends value 2 as a 4-byte int; the range arguments play no part in it.
			Parameter parameter = new Parameter("Reboot", ICommandKey.DEVICE_RESET, 0, 65535, TYPE.NUMBER, ATTRIBUTE.WRITE_ONLY, 4, true, "", true);
			parameter.setValue("2");

			boolean result = writeParameter(parameter);
			if (!result)
				throw new Exception(Messages.Controller_38);
			else
			{
				// After an acknowledged reset, the port is closed and the worker waits 5 s, so no
				// queued command reaches the device during the restart.
				disconnectRun();
				
				Thread.sleep(5000);
				
				LOG.info(Messages.Controller_39);
			}
		}
		finally
		{
			// Runs on failure too: clearing connectionOk makes the resumed watchdog reconnect and
			// authorize on its next pass.
			connectionOk = false;
			stopWatchdogThread = false;
		}
	}

	/*
	 * Выполнение установки параметров по умолчанию.
	 */
	private void defaultsRun() throws Exception
	{
		// Same write-only 4-byte form as the reboot, with value 0; the connection and watchdog are
		// left as they are.
		Parameter parameter = new Parameter("Defaults", ICommandKey.DEVICE_RESET_DEFAULTS, 0, 65535, TYPE.NUMBER, ATTRIBUTE.WRITE_ONLY, 4, true, "", true);
		parameter.setValue("0");

		boolean result = writeParameter(parameter);
		if (!result)
			throw new Exception(Messages.Controller_43);
		else
			LOG.info(Messages.Controller_44);
	}

	/*
	 * Выполнение установки пароля.
	 */
	private void setPasswordRun(String password) throws Exception
	{
		// Written as a STRING with action 1, unlike the action-4 message authorizeRun sends on the
		// same command; this method does not change the PASSWORD preference.
		Parameter parameter = new Parameter("Password", ICommandKey.PASSWORD, 0, 255, TYPE.STRING, ATTRIBUTE.WRITE_ONLY, 32, true, "", true);
		parameter.setValue(password);

		boolean result = writeParameter(parameter);
		if (!result)
			throw new Exception(Messages.Controller_47);
		else
			LOG.info(Messages.Controller_48);
	}

	/*
	 * Выполнение синхронизации времени.
	 */
	private void setTimeRun() throws Exception
	{
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTimeZone(TimeZone.getTimeZone("UTC+3"));
    	// Whole seconds since the epoch, truncated: 12,345,678 ms gives 12345.
    	long time = calendar.getTimeInMillis()/1000;

    	// As a 4-byte NUMBER, exchangeParameter parses the value with Integer.parseInt and sends
    	// it as an int.
    	Parameter parameter = new Parameter("Time", ICommandKey.TIME, 0, 0xFFFFFFFF, TYPE.NUMBER, ATTRIBUTE.READ_WRITE, 4, true, "", true);
		parameter.setValue(Long.toString(time));

		boolean result = writeParameter(parameter);
		if (!result)
			throw new Exception(Messages.Controller_52);
		else
			LOG.info(Messages.Controller_53);
	}

	/*
	 * Чтение состояния использования номера.
	 */
	private PhoneNumber readPhoneEnabled(byte direction, byte list, byte index, int timeout)
	{
        // Sends direction, list kind and index, and accepts only an action-2 reply of exactly four
        // bytes whose first three echo the request; a non-zero fourth byte means enabled. Returns
        // null on a closed port or when no such reply comes within three receives.
        if (transport == null || (transport != null && !transport.isOpen()))
        {
			LOG.error(Messages.Controller_54);
			
			return null;
        }

        ProtocolMessage message = new ProtocolMessage();
		message.setAction((byte) 0);
		message.setCommand((byte) ICommandKey.PHONE_LIST_STATE);
		message.setProtocolVersion((byte) 1);

		// Запись в посылку протокола направления и типа списка, а также порядкового номера.
		message.setData(new byte[] {direction, list, index});
		
		// Кодирование в посылку протокола.
		byte[] data = ProtocolMessageCoder.encode(message);

		synchronized (transportLocker)
		{
			// Отправка команды.
			transport.sendBytes(data);

			for (int i = 0; i < 3; i++)
			{
				ByteMessage rcvMessage = transport.receive(timeout);
				if (rcvMessage != null)
				{
					// Декодировние принятой посылки.
					message = ProtocolMessageCoder.decode(rcvMessage.getBytes());
					
					if (message.getAction() == 2 && message.getCommand() == ICommandKey.PHONE_LIST_STATE && message.getData().length == 4)
					{
						// The echo check stops a reply for another slot from being taken as this
						// one.
						if ((message.getData()[0] == direction) && (message.getData()[1] == list) && (message.getData()[2] == index))
						{
							PhoneNumber phone = new PhoneNumber();
							phone.setEnabled(message.getData()[3] != 0);
							return phone;
						}
					}
				}
			}
		}

		return null;
	}
	
	/*
	 * Чтение номера.
	 */
	private PhoneNumber readPhoneNumber(byte direction, byte list, byte index, int timeout)
	{
        // Like readPhoneEnabled, but the reply must exceed four bytes: the three echoed bytes plus
        // at least two bytes of number text, decoded with the default charset.
        if (transport == null || (transport != null && !transport.isOpen()))
        {
			LOG.error(Messages.Controller_55);
			
			return null;
        }
        
        ProtocolMessage message = new ProtocolMessage();
		message.setAction((byte) 0);
		message.setCommand((byte) ICommandKey.PHONE_LIST_NUMBER);
		message.setProtocolVersion((byte) 1);

		// Запись в посылку протокола направления и типа списка, а также порядкового номера.
		message.setData(new byte[] {direction, list, index});
		
		// Кодирование в посылку протокола.
		byte[] data = ProtocolMessageCoder.encode(message);

		synchronized (transportLocker)
		{
			// Отправка команды.
			transport.sendBytes(data);

			for (int i = 0; i < 3; i++)
			{
				ByteMessage rcvMessage = transport.receive(timeout);
				if (rcvMessage != null)
				{
					// Декодировние принятой посылки.
					message = ProtocolMessageCoder.decode(rcvMessage.getBytes());
					
					if (message.getAction() == 2 && message.getCommand() == ICommandKey.PHONE_LIST_NUMBER && message.getData().length > 4)
					{
						if ((message.getData()[0] == direction) && (message.getData()[1] == list) && (message.getData()[2] == index))
						{
							PhoneNumber phone = new PhoneNumber();
							String num = new String(Arrays.copyOfRange(message.getData(), 3, message.getData().length));
							// Keeps letters, digits, underscore, dot, colon, plus, and the range
							// from comma to the at sign, which also admits minus, slash,
							// semicolon, the comparison signs and the question mark; everything
							// else, zero bytes included, is removed.
							phone.setValue(num.replaceAll("[^a-zA-Z_0-9\\.:\\+,-@]", ""));
							return phone;
						}
					}
				}
			}
		}
		
		return null;
	}

	/*
	 * Запись состояния использования номера.
	 */
	private boolean writePhoneEnabled(byte direction, byte list, byte index, PhoneNumber phone, int timeout)
	{
        // Sends the enabled state as 1 or 0 after the three header bytes; success needs an
        // action-3 reply on PHONE_LIST_STATE that echoes those bytes.
        if (transport == null || (transport != null && !transport.isOpen()))
        {
			LOG.error(Messages.Controller_58);
			
			return false;
        }
        
        ProtocolMessage message = new ProtocolMessage();
		message.setAction((byte) 1);
		message.setCommand((byte) ICommandKey.PHONE_LIST_STATE);
		message.setProtocolVersion((byte) 1);

		// Запись в посылку протокола направления и типа списка, порядкового номера, а также значения состояния.
		message.setData(new byte[] {direction, list, index, (byte)(phone.isEnabled()? 1 : 0)});
		
		// Кодирование в посылку протокола.
		byte[] data = ProtocolMessageCoder.encode(message);

		synchronized (transportLocker)
		{
			// Отправка команды.
			transport.sendBytes(data);

			for (int i = 0; i < 3; i++)
			{
				ByteMessage rcvMessage = transport.receive(timeout);
				if (rcvMessage != null)
				{
					// Декодировние принятой посылки.
					message = ProtocolMessageCoder.decode(rcvMessage.getBytes());
					
					if (message.getAction() == 3 && message.getCommand() == ICommandKey.PHONE_LIST_STATE && message.getData().length > 2)
					{
						if ((message.getData()[0] == direction) && (message.getData()[1] == list) && (message.getData()[2] == index))
							return true;
					}
				}
			}
		}
		
		return false;
	}

	/*
	 * Запись номер.
	 */
	private boolean writePhoneNumber(byte direction, byte list, byte index, PhoneNumber phone, int timeout)
	{
        // Sends the header followed by the number text in the default charset, with no terminator;
        // success is judged as in writePhoneEnabled, on PHONE_LIST_NUMBER.
        if (transport == null || (transport != null && !transport.isOpen()))
        {
			LOG.error(Messages.Controller_59);
			
			return false;
        }

        ProtocolMessage message = new ProtocolMessage();
		message.setAction((byte) 1);
		message.setCommand((byte) ICommandKey.PHONE_LIST_NUMBER);
		message.setProtocolVersion((byte) 1);

		// Запись в посылку протокола направления и типа списка, порядкового номера, а также значения номера.
		byte[] header = new byte[] {direction, list, index};
		message.setData(ArrayUtils.addAll(header, phone.getValue().getBytes()));
		
		// Кодирование в посылку протокола.
		byte[] data = ProtocolMessageCoder.encode(message);

		synchronized (transportLocker)
		{
			// Отправка команды.
			transport.sendBytes(data);

			for (int i = 0; i < 3; i++)
			{
				ByteMessage rcvMessage = transport.receive(timeout);
				if (rcvMessage != null)
				{
					// Декодировние принятой посылки.
					message = ProtocolMessageCoder.decode(rcvMessage.getBytes());
					
					if (message.getAction() == 3 && message.getCommand() == ICommandKey.PHONE_LIST_NUMBER && message.getData().length > 2)
					{
						if ((message.getData()[0] == direction) && (message.getData()[1] == list) && (message.getData()[2] == index))
							return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/*
	 * Основной рабочий поток контроллера.
	 * Выполняет поочередное получение команд из очереди и их исполнение.
	 */
	class WorkThread implements Runnable
	{
		/**
		 * Runs each command to completion on this thread, so commands never overlap; an exception
		 * from a command is logged, and the loop continues with the next one.
		 */
		@Override
		public void run()
		{
			while (!terminated)
			{
				try
				{
					Command cmd = commandsQueue.poll(500, TimeUnit.MILLISECONDS);
					if (cmd != null)
					{
						// Listeners are notified before and after each command, and also when one
						// fails, so views refresh around every model change.
						ModelManager.INSTANCE.notifyListeners(this, "model");
						
						switch (cmd.getCommand())
						{
						case READ_ALL:
							readAllParametersRun();
							break;

						case WRITE_ALL:
							writeAllParametersRun();
							break;

						case FIRMWARE_UPDATE:
							firmwareUpdateRun((FirmwareUpdateData)cmd.getParameter());
							break;

						case REBOOT:
							rebootRun();
							break;

						case DEFAULTS:
							defaultsRun();
							break;

						case PASSWORD:
							setPasswordRun((String)cmd.getParameter());
							break;

						case TIME:
							setTimeRun();
							break;

						case SET_TEST_USSD:
        					// Reads the 1-byte BALANCE_GET_START parameter; a numeric value other
        					// than 1 is replaced by 1, and the parameter is then written back in
        					// every case. A non-numeric value makes Integer.parseInt throw, which
        					// the catch below logs.
        					Parameter parameter = new Parameter(Messages.Controller_32, ICommandKey.BALANCE_GET_START, 0, 3, TYPE.NUMBER, ATTRIBUTE.READ_WRITE, 1, true, "^\\d+$", true);
			                readParameter(parameter);
			                String value = parameter.getValue();
		                	if (value == null || value.equals("") || Integer.parseInt(value) == 1)
		                		LOG.info(Messages.Controller_37);
		                	else
		                	{
			                	value = "1";
		                	    parameter.setValue(value);
		                	    LOG.info(Messages.Controller_36);
		                	}
		                	writeParameter(parameter);						
							break;

						default:
							break;
						}
						
						ModelManager.INSTANCE.notifyListeners(this, "model");
					}
				}
				catch (Exception e)
				{
					ModelManager.INSTANCE.notifyListeners(this, "model");

					LOG.error(Messages.Controller_11 + e.getMessage());
				}
			}
		}
	}
	
	/*
	 * Мониторящий поток.
	 * Опрашивает отладочный интерфейс и отображает полученные данные в отладочном окне консоли.
	 */
	class MonitoringThread implements Runnable
	{
		/**
		 * After a 5 s delay, polls the debug channel with a 500 ms limit and prints each message,
		 * decoded as windows-1251, with a DEBUG prefix; receiveDebug is called without
		 * transportLocker.
		 */
		@Override
		public void run()
		{
			// Начальная задержка.
			try { Thread.sleep(5000); } catch (InterruptedException e) {}
			
			while (!terminated)
			{
				try
				{
					// Before start creates the transport, it waits and retries instead of failing.
					if (transport == null)
					{
						Thread.sleep(500);
						continue;
					}
					
					ByteMessage debugMessage = transport.receiveDebug(500);
					
  					if (debugMessage != null)
  					{
						// The bytes arrive as boxed Byte values and are unboxed into an array
						// before decoding.
						String strMessage = new String(ArrayUtils.toPrimitive(debugMessage.getBytes().toArray(new Byte[debugMessage.getBytes().size()])), "windows-1251");

						if (debugMessageStream != null)
							debugMessageStream.println("DEBUG: " + strMessage);
					}
				}
				catch (Exception e)
				{
					LOG.error(Messages.Controller_12 + e.getMessage());
				}
			}
		}
	}
	
	/*
	 * Сторожевой таймер.
	 * Опрашивает интерфейс устройства и, в случае обрыва связи, инициализирует переподключение
	 * Также, в случае изменения настроек, также инициализирует переподключение.
	 */
	class WatchdogThread implements Runnable
	{
		/**
		 * After a 2 s delay, each 500 ms pass handles a pause request, then reconnects if the link
		 * is down or the preferences changed. It then pings by reading TIME and stores the result
		 * in connectionOk.
		 */
		@Override
		public void run()
		{
			// Начальная задержка.
			try { Thread.sleep(2000); } catch (InterruptedException e) {}

			while (!terminated)
			{
			  try { Thread.sleep(500); } catch (InterruptedException e) {}
				try
				{
					// Turning the request into the acknowledged state releases rebootRun's wait;
					// the state holds until rebootRun clears it.
					if (orderStopWatchdogThread)
					{
						orderStopWatchdogThread = false;
						stopWatchdogThread = true;
					}
					
					if (!stopWatchdogThread)
					{
						if (!connectionOk)
						{
							// Clearing the flag before this reconnect stops the same change from
							// causing a second reconnect right after it.
							if (preferencesChanged)
								preferencesChanged = false;

							// Повторное подключение в случае обрыва связи.
							reconnectRun();
						}
						
						// A settings change on a working link closes the port and reopens it with
						// the new values.
						if (preferencesChanged)
						{
							preferencesChanged = false;
							
							// Повторное подключение в случае изменения настроек.
							reconnectRun();
						}
						
						if (transport != null && transport.isOpen())
						{
			        		Parameter parameter = new Parameter("Time", ICommandKey.TIME, 0, 0xFFFFFFFFL, TYPE.NUMBER, ATTRIBUTE.READ_WRITE, 4, true, "", true);
			                // With 200 ms per receive, a silent device is detected in about 600
			                // ms; any reply that makes the exchange return true, including
			                // NOT_FOUND, DATA or PERMISSION errors, counts as alive.
			                boolean pingResult = readParameter(parameter, 200);
			                if (pingResult)
			                	connectionOk = true;
			                else
			                {
			                	// Marks the link down so the next pass reconnects, after an extra
			                	// 1 s pause.
			                	connectionOk = false;
			                	
			                	Thread.sleep(1000);
			                }
						}
					}
				}
				catch (Exception e)
				{
					// Reconnect failures, such as an empty PORT or a port that will not open, end
					// up here, and the 1 s sleep spaces out the retries.
					LOG.error(Messages.Controller_13 + e.getMessage());
					
					try { Thread.sleep(1000); } catch (InterruptedException ee) {}
				}
			}
		}
	}
}
