/*
 * Holds one alarm's name, values, target service, severity, category and type, all set once in the
 * constructor.
 */
package ec02.data;

import ec02.enums.EAlarmCategory;
import ec02.enums.EAlarmSeverity;
import ec02.enums.EAlarmType;

/**
 * Alarm data object
 */
public class AlarmData
{
	private String name = null;
	/**
	 * MessageBuilderTest shows these values joined with "|", as a|b|c, in the alarm's value
	 * attribute.
	 */
	private String[] value = null;
	/**
	 * Picks the target raw data, as APP.E03.net for service net in MessageBuilderTest.
	 */
	private String service = null;
	/**
	 * The three enums are written as their lowercase words, such as severity="critical".
	 */
	private EAlarmSeverity alarmSeverity = null;
	private EAlarmCategory alarmCategory = null;
	private EAlarmType alarmType = null;

	public AlarmData(String name, String[] value, String service, EAlarmSeverity alarmSeverity, EAlarmCategory alarmCategory, EAlarmType alarmType)
	{
		this.name = name;
		this.value = value;
		this.service = service;
		this.alarmSeverity = alarmSeverity;
		this.alarmCategory = alarmCategory;
		this.alarmType = alarmType;
	}

	public String getName()
	{
		return this.name;
	}

	public String[] getValue()
	{
		return this.value;
	}

	public String getService()
	{
		return this.service;
	}

	public EAlarmSeverity getAlarmSeverity()
	{
		return this.alarmSeverity;
	}

	public EAlarmCategory getAlarmCategory()
	{
		return this.alarmCategory;
	}

	public EAlarmType getAlarmType()
	{
		return this.alarmType;
	}
}
