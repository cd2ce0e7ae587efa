/*
 * Loads eleven sound resources into one static SoundPool and plays them by list index through the
 * static playSound; the soundSlot fields are those indices. Because the pool and list are static,
 * each new instance replaces them for every caller. playSound needs a constructed instance first.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

import app.ui2.StringRes;

public class SoundManager {		

	static SoundPool soundPool;
		
	/**
	 * Holds the pool's sample ids in load order, so list index n is the n-th resource loaded in
	 * the constructor.
	 */
	static ArrayList loadedSoundIds; 
	
	public static int soundSlot1 = 1;
	public static int soundSlot2 = 2;
	public static int soundSlot3 = 3;
	/**
	 * Index 4 is skipped here, so slots 4 to 9 map to list indices 5 to 10.
	 */
	public static int soundSlot4 = 5;
	public static int soundSlot5 = 6;
	public static int soundSlot6 = 7;
	public static int soundSlot7 = 8;
	public static int soundSlot8 = 9;
	public static int soundSlot9 = 10;
	/** The draw (무승부): index 4, loaded but not named above. */
	public static int drawSound = 4;
	
	public SoundManager(Context context ){
		
		// Allows at most five streams to play at once.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		
		loadedSoundIds = new ArrayList(); 
		
		// The order matters: each position becomes the index that the soundSlot constants and
		// playSound use.
		loadedSoundIds.add(soundPool.load(context, StringRes.slot0Sound, 1));
		loadedSoundIds.add(soundPool.load(context, StringRes.slot1Sound, 1));
		loadedSoundIds.add(soundPool.load(context, StringRes.slot2Sound, 1));
		loadedSoundIds.add(soundPool.load(context, StringRes.slot3Sound, 1));
		loadedSoundIds.add(soundPool.load(context, StringRes.slot4Sound, 1));		
		loadedSoundIds.add(soundPool.load(context, StringRes.slot5Sound, 1));    
		loadedSoundIds.add(soundPool.load(context, StringRes.slot6Sound, 1));
		loadedSoundIds.add(soundPool.load(context, StringRes.slot7Sound, 1));
		loadedSoundIds.add(soundPool.load(context, StringRes.slot8Sound, 1));
		loadedSoundIds.add(soundPool.load(context, StringRes.slot9Sound, 1));
		
		loadedSoundIds.add(soundPool.load(context, StringRes.slot10Sound, 1));		
		
	}

	public static void playSound(int soundId){
		
		// Indices outside 0 to 10 throw IndexOutOfBoundsException, and a call before construction
		// or after release throws NullPointerException. Plays at full volume on both sides, with
		// no loop and at normal rate; since SoundPool loads asynchronously, a sound played right
		// after construction may be silent.
		soundPool.play(((Integer)loadedSoundIds.get(soundId)).intValue(),  1.0f, 1.0f,0,0,1.0f);
		
	}
	
	public void release(){
		// Frees the pool and clears the static reference. Any exception during release is
		// swallowed.
		try{
			soundPool.release();		    
			soundPool = null;
		}
		catch(Exception e){}
	}
}
