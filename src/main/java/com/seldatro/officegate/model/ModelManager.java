package com.seldatro.officegate.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Единственная модель программы и рассылка её изменений. The JSON file is
 * {"parameters": {"command": "value", ...}, "incomingWhiteList": [{"value", "enabled", "index"}, ...],
 * "incomingBlackList": [...], "outgoingWhiteList": [...], "outgoingBlackList": [...]}.
 */
public enum ModelManager {
	INSTANCE;

	private final Model model = new Model();
	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	ModelManager() {
		ParameterFactory.fillParametersTable(model);
	}

	public Model getModel() {
		return model;
	}

	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		support.addPropertyChangeListener(property, listener);
	}

	public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
		support.removePropertyChangeListener(property, listener);
	}

	/**
	 * Null old and new values: PropertyChangeSupport drops an event only when they are equal and
	 * not null, so every call reaches every listener. Safe from any thread.
	 */
	public void notifyListeners(Object source, String property) {
		support.firePropertyChange(new PropertyChangeEvent(source, property, null, null));
	}

	/**
	 * Jackson's JsonGenerationException and JsonMappingException are IOExceptions.
	 */
	public void save(String filename) throws IOException {
		// Parameters never read, loaded or edited have no value and are left out.
		Map<Short, String> values = new TreeMap<Short, String>();
		for (Parameter parameter : model.getParameters().values()) {
			if (parameter.getValue() != null)
				values.put(parameter.getCommand(), parameter.getValue());
		}
		Map<String, Object> root = new LinkedHashMap<String, Object>();
		root.put("parameters", values);
		root.put("incomingWhiteList", model.getIncomingWhiteList());
		root.put("incomingBlackList", model.getIncomingBlackList());
		root.put("outgoingWhiteList", model.getOutgoingWhiteList());
		root.put("outgoingBlackList", model.getOutgoingBlackList());
		new ObjectMapper().writerWithDefaultPrettyPrinter().writeValue(new File(filename), root);
	}

	/**
	 * Copies the file into the model the views show. A loaded value counts as changed and valid,
	 * so "write" sends it. Jackson's JsonParseException is an IOException.
	 */
	public void load(String filename) throws IOException {
		JsonNode root = new ObjectMapper().readTree(new File(filename));
		Iterator<Map.Entry<String, JsonNode>> fields = root.path("parameters").fields();
		while (fields.hasNext()) {
			Map.Entry<String, JsonNode> field = fields.next();
			Parameter parameter = model.getParameter(Short.parseShort(field.getKey()));
			if (parameter != null) {
				parameter.setValue(field.getValue().asText());
				parameter.setValid(true);
				parameter.setChanged(true);
			}
		}
		loadPhoneList(root.path("incomingWhiteList"), model.getIncomingWhiteList());
		loadPhoneList(root.path("incomingBlackList"), model.getIncomingBlackList());
		loadPhoneList(root.path("outgoingWhiteList"), model.getOutgoingWhiteList());
		loadPhoneList(root.path("outgoingBlackList"), model.getOutgoingBlackList());
	}

	private static void loadPhoneList(JsonNode nodes, List<PhoneNumber> list) {
		for (int i = 0; i < nodes.size() && i < list.size(); i++) {
			list.get(i).setValue(nodes.get(i).path("value").asText());
			list.get(i).setEnabled(nodes.get(i).path("enabled").asBoolean());
		}
	}
}
