/*
 * Holds a device's parameters and four phone number lists in memory. Parameters are stored by
 * command key and created on first request through ParameterFactory. Each list getter fills its
 * list with blank numbered entries to a fixed size before returning it, so callers always see full
 * slots. Setters replace the list reference, and a later getter may clear or extend that same
 * list.
 */
package com.seldatro.officegate.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Класс для хранения данных модели
 */
public class Model {

	public final static String version = "2";
	public static final int PHONE_LIST_SIZE = 50;
	public static final int PHONE_WHITE_OUT_LIST_SIZE = 200;


	/**
	 * The constructor argument is only an initial capacity; the list starts empty and is filled by
	 * its getter.
	 */
	private List<PhoneNumber> incomingWhiteList = new ArrayList<PhoneNumber>(
			getPhoneListSize());
	private List<PhoneNumber> incomingBlackList = new ArrayList<PhoneNumber>(
			getPhoneListSize());
	private List<PhoneNumber> outgoingWhiteList = new ArrayList<PhoneNumber>(
			getWhiteOutPhoneListSize());
	private List<PhoneNumber> outgoingBlackList = new ArrayList<PhoneNumber>(
			getPhoneListSize());

	private HashMap<Short, Parameter> parameters = new HashMap<Short, Parameter>();

	public Model() {

	}

	public void addParameter(Parameter parameter) {
		parameters.put(parameter.getCommand(), parameter);
	}

	/**
	 * Returns the stored parameter or makes one with ParameterFactory and caches it. If the
	 * factory returns null, nothing is stored, so the factory is asked again on the next call.
	 */
	public Parameter getParameter(short command) {
		Parameter parameter = parameters.get(command);
		if (parameter == null) {
			parameter = ParameterFactory.createParameter(command);
			if (parameter != null)
				addParameter(parameter);
		}
		return parameter;
	}

	public List<PhoneNumber> getIncomingWhiteList() {
		// Any size other than 50 rebuilds the list, discarding its entries; a list of 49 set
		// through the setter becomes 50 blanks numbered 1 to 50.
		if (incomingWhiteList.size() != getPhoneListSize()) {
			incomingWhiteList.clear();
			for (int i = 0; i <getPhoneListSize(); i++) {
				incomingWhiteList.add(new PhoneNumber("","",false,i+1));
			}
		}
		return incomingWhiteList;
	}

	/**
	 * Stores the caller's list itself, so the getter's clear and refill also change that list.
	 */
	public void setIncomingWhiteList(List<PhoneNumber> incomingWhiteList) {
		this.incomingWhiteList = incomingWhiteList;
	}

	public List<PhoneNumber> getIncomingBlackList() {
		if (incomingBlackList.size() != getPhoneListSize()) {
			incomingBlackList.clear();
			for (int i = 0; i <getPhoneListSize(); i++) {
				incomingBlackList.add(new PhoneNumber("","",false,i+1));
			}
		}
		return incomingBlackList;
	}

	public void setIncomingBlackList(List<PhoneNumber> incomingBlackList) {
		this.incomingBlackList = incomingBlackList;
	}

	public List<PhoneNumber> getOutgoingWhiteList() {
		int currentSize = outgoingWhiteList.size();
		
		// Unlike the other lists, this one is only padded: a list of 120 gains 80 blanks numbered
		// 121 to 200, and a longer list is kept unchanged.
		if (currentSize < getWhiteOutPhoneListSize()) {
			for (int i = 0; i < (getWhiteOutPhoneListSize() - currentSize) ; i++) {
				outgoingWhiteList.add(new PhoneNumber("","",false,currentSize+i+1));
			}
		}
		return outgoingWhiteList;
	}

	public void setOutgoingWhiteList(List<PhoneNumber> outgoingWhiteList) {
		this.outgoingWhiteList = outgoingWhiteList;
	}

	public List<PhoneNumber> getOutgoingBlackList() {
		if (outgoingBlackList.size() != getPhoneListSize()) {
			outgoingBlackList.clear();
			for (int i = 0; i <getPhoneListSize(); i++) {
				outgoingBlackList.add(new PhoneNumber("","",false,i+1));
			}
		}
		return outgoingBlackList;
	}

	public void setOutgoingBlackList(List<PhoneNumber> outgoingBlackList) {
		this.outgoingBlackList = outgoingBlackList;
	}

	/**
	 * Размер списков телефонных номеров
	 */
	public static int getPhoneListSize()
	{
		return	PHONE_LIST_SIZE;
	}
	
	/**
	 * Размер белого списка исходящих номеров
	 */
	public static int getWhiteOutPhoneListSize()
	{
		return	PHONE_WHITE_OUT_LIST_SIZE;
	}

	/**
	 * Проверяет что все телефоны в списке имеют Enable == true
	 */
	public static boolean isAllEnabled(List<PhoneNumber> numbers)
	{
		// A null list gives false, while an empty list gives true because the loop finds no
		// disabled entry.
		if (numbers == null) return false;
		for (PhoneNumber number : numbers) {
			if (!number.isEnabled()) return false;
		}
		return true;
	}
	
	/**
	 * Returns the live map, so changes made through it affect this model.
	 */
	public HashMap<Short, Parameter> getParameters() { return parameters; }
}
