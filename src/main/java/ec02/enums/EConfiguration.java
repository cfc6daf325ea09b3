/*
 * Names the cold and warm states followed by configuration setting keys. Each constant's name() is
 * its text, so renaming a constant changes that text.
 */
package ec02.enums;

/**
 * Equinox configuration enum
 */
public enum EConfiguration
{
	//
	// Application's constant
	//
	cold, 
	warm,
	
	//
	// SyntaxConf
	//
	
	HomeDirectory,
	Application,
	Listener,
	Library,
	ECProperties,
	ThreadPool,
	AutoCpuUtilize,
	CpuUtilizeList,
	JavaOption,
	JavaLibrary,
	StatInterval,
	HousekeeperInterval,
	RestartDelay,
	ServerMaxSession,
	ServerReadTimeout,
	ServerWriteTimeout,
	ServerIdleTimeout,
	IncomingMsgDecode,
	OutgoingMsgEncode,
	IncomingMsgTrim,
	OutgoingMsgTrim,
	SFLOG,
	AFLOG,
	LogMaxFileSize,
	HiddenInstance,
	E01BackwardCompatibility,
	Log3rdParty
	
}
