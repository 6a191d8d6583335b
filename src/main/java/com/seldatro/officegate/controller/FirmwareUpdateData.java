/*
 * Carries one firmware update between steps: the caller sets type, filename and progress bar,
 * processFirmwareUpdateData reads the filename and stores the bytes, and firmwareUpdateRun reads
 * the bytes and reports to the progress bar.
 */
package com.seldatro.officegate.controller;

import com.seldatro.officegate.views.ServiceDialog.ProgressBarCallback;

/**
 * Данные обновления прошивки: файл, подготовленные байты и индикатор хода.
 */
public class FirmwareUpdateData
{
	/**
	 * STM_CRYPT is the only type.
	 */
	public enum TYPE { STM_CRYPT }

	private TYPE type;
	private String filename;
	private ProgressBarCallback progressBar;
	// Bytes to send, set by FirmwareUpdateAlgorithms.processFirmwareUpdateData.
	private byte[] data;

	public TYPE getType()
	{
		return type;
	}

	public void setType(TYPE type)
	{
		this.type = type;
	}

	public String getFilename()
	{
		return filename;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public ProgressBarCallback getProgressBar()
	{
		return progressBar;
	}

	public void setProgressBar(ProgressBarCallback progressBar)
	{
		this.progressBar = progressBar;
	}

	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}
}
