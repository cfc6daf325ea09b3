package ec02.config;

import ec02.enums.EConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the loaded configuration. Every switch is off until a configuration is loaded.
 */
public class ConfigLoader
{
	private static final ConfigLoader INSTANCE = new ConfigLoader();

	private volatile Map<String, Map<String, String>> config = new HashMap<String, Map<String, String>>();

	public static ConfigLoader getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Takes the configuration keyed by EConfiguration names, each entry with a "value".
	 */
	public void load(Map<String, Map<String, String>> config)
	{
		this.config = new HashMap<String, Map<String, String>>(config);
	}

	public boolean isOutgoingMsgEncode()
	{
		return isOn(EConfiguration.OutgoingMsgEncode);
	}

	public boolean isE01BackwardCompat()
	{
		return isOn(EConfiguration.E01BackwardCompatibility);
	}

	private boolean isOn(EConfiguration name)
	{
		Map<String, String> entry = this.config.get(name.name());
		return entry != null && "true".equals(entry.get("value"));
	}
}
