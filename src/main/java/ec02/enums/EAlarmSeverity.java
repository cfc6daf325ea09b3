/*
 * Lists the four severities, each with the lowercase word that getSeverityName returns.
 */
package ec02.enums;

/**
 * Alarm severities
 */
public enum EAlarmSeverity
{
	CRITICAL("critical"),
	MAJOR("major"),
	MINOR("minor"),
	WARNING("warning");

	private final String word;

	private EAlarmSeverity(String word)
	{
		this.word = word;
	}

	public String getSeverityName()
	{
		return this.word;
	}
}
