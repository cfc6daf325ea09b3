package ec02.enums;

import ec02.interfaces.constant.IConstant;

/**
 * E01 command names
 */
public enum ECommandName
{
	ADD(IConstant.E01_ADD),
	DELETE(IConstant.E01_DELETE),
	SEARCH(IConstant.E01_SEARCH),
	REPLACE(IConstant.E01_REPLACE),
	INCREASE("increase");

	private final String commandName;

	private ECommandName(String commandName)
	{
		this.commandName = commandName;
	}

	/**
	 * The command word as it is sent.
	 */
	public String getCommandName()
	{
		return this.commandName;
	}
}
