/*
 * Contract for a sound that plays, changes volume, stops, fades out and reports its source.
 */
package com.velnevo.sleep;

import java.io.IOException;

public interface ISoundEngine {
	void Play(String soundfile, float volume) throws IOException;
	void SetVolume(float vol);
	void Stop();
	void Fade();
	String GetSource();
	Boolean IsPlaying();
}
