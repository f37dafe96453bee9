/*
 * Runs an abstract, phase-based game screen. Touch input is converted to game coordinates and sent
 * either to the subclass press hook or to the topmost screen on the event manager's stack. A
 * per-frame physics update then advances through numbered phases. Phase changes requested through
 * nextPhase and nextSubPhase take effect only at the start of the next update, and drawing is
 * skipped while one is pending. Phases 1 to 3 cast the view to WindTravelScreen and run a blinking
 * intro, a scrolling run with speed ramps, collisions and hard-mode hazards, and a stage-clear
 * pause; a dead player leads to phase 5 and the ninth stage leads to phase 4. Enemies, mines,
 * bullets and mine members are updated and painted in a fixed order, and settings are read from
 * and written to shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

abstract public class PhasedGameView extends BaseGameView
{
	/**
	 * Receives each touch-down already mapped to game coordinates, with the pointer id, or in
	 * mouse mode the action button, as id.
	 */
	abstract public boolean dispatchPress(double x, double y, int id);
	/**
	 * setPhase calls this before it assigns the phase field, so an implementation still reads the
	 * old value in phase.
	 */
	abstract public void onPhaseChanged(int newPhase);
	
	
	/**
	 * Its screens list is used as a stack: only the last element receives moves, releases, updates
	 * and paint calls.
	 */
	public EventManager eventManager;
	
	
	// -9999 means no pending change
	public int nextPhase;
	/**
	 * Uses the same -9999 sentinel and is consumed after any pending phase; setSubPhase only
	 * resets frameCount.
	 */
	public int nextSubPhase;
	
	/**
	 * Prefix joined to request paths in checkConnection; it is set only through setServer.
	 */
	public String server;
	
	public ObjectList bullets;
	public ObjectList enemies;
	public ObjectList mines;
	/**
	 * The player object. It is painted in the world drawing path whenever phase is not 0, and in
	 * phase 2 it is updated, collision-tested and checked for death, so it must be assigned before
	 * those phases run.
	 */
	public Mine mine;
	public ObjectList explosions;
	/**
	 * Companions of the player: in phase 2 each is updated, tested against enemies and enemy
	 * children, and removed once dead.
	 */
	public ObjectList mineMembers;
	public ObjectList particles;
	public ObjectList buttons;
	
	/**
	 * A single slot, updated and painted each frame when non-null. setPhase nulls it before
	 * calling onPhaseChanged, so the hook is where a phase can install its effect; phase 1 writes
	 * to effects[0] without a null check.
	 */
	public Effect[] effects;
	
	public MapView map;
	
	public DirectionButton directionButton;

	/**
	 * setPhase moves this to the top-left corner below the top inset, and shows it only in phase 2
	 * while usePauseButton is set.
	 */
	public PauseButton pauseButton;
	public GradientLabel resetButton;
	public boolean usePauseButton;
	public boolean useResetOnPausing;
	/**
	 * False paints enemies beneath the player, true paints them above it; the next flag does the
	 * same for mine members.
	 */
	public boolean paintEnemiesAfterMine;
	public boolean paintMineMembersAfterMine;

	/**
	 * Works with shakeX and shakeY (the canvas offset), shakeTimer (the remaining amplitude) and
	 * shakeCountdown (-1 for no limit) to drive the shake in onUpdatePhysics.
	 */
	public boolean screenShaking;
	public int shakeY;
	public int shakeX;
	public int shakeTimer;
	public int shakeCountdown;
	
	public int stage;
	public int maxStage;

	/**
	 * The phase entered once phase 0 finds a finished screen on the event stack; the constructor
	 * sets it to 1.
	 */
	public int phaseAfterOpening;

	/**
	 * When false, releases are not passed to screens, and drawing takes the world path instead of
	 * painting the top screen.
	 */
	public boolean handleEvents;
	
	public int phase;
	
	public Callback textTable;
	public Callback fallbackText;
	
	public ResourceLoader resourceLoader;

	public String nameSettingCheckKey;
	
	
	/**
	 * The lists and the single effect slot are created before initSystems, which publishes this
	 * view through Game's static fields and loads the settings.
	 */
	public PhasedGameView(Context context)
	{
		super(context);
		eventManager = new EventManager();
		bullets = new ObjectList();
		enemies = new ObjectList();
		mines = new ObjectList();
		explosions = new ObjectList();
		mineMembers = new ObjectList();
		particles = new ObjectList();
		buttons = new ObjectList();
		effects = new Effect[1];
		// With nothing pending, the first update does not call setPhase, and phase keeps its
		// default of 0 until something requests a change.
		nextPhase = nextSubPhase = -9999;
		resourceLoader = new ResourceLoader(false);
		setPhaseAfterOpening(1);
		initSystems();
	}
	
	
	@Override
	public final void onTouchDown(MotionEvent event)
	{
		int index = event.getActionIndex();
		touchX = event.getX(index);
		touchY = event.getY(index);
		
		// In mouse mode the id is the mouse button that changed, not a pointer id, so
		// dispatchPress receives button codes.
		if (this.mouseMode)
		{
			pointerId = event.getActionButton();
		}
		else
		{
			pointerId = event.getPointerId(index);		
		}
		
		// Each down position is added to touchPoints, which dispatchRelease clears on any release.
		try
		{
			touchPoints.add( new PointF(touchX, touchY) );
			touchActive = true;
			pointerCount ++;	
		}
		catch (Exception e)
		{
		}
		
		// Screen coordinates are mapped to game space with toGameX and toGameY before dispatch.
		dispatchPress(this.toGameX(touchX), this.toGameY(touchY), pointerId);
	}
	
	@Override
	public final void onTouchUp(MotionEvent event)
	{
		// Every sprite is cast to Button and unpressed from the end of the list; a sprite that is
		// not a Button throws, which ends the loop in the catch below.
		try
		{
			for (int i = sprites.size() - 1; i >= 0; i --)
			{
				((Button) sprites.get(i)).setPressed(false);
			}
		}
		catch (Exception e)
		{
		}
		
		touchActive = false;
		
		int index = event.getActionIndex();
		touchX2 = event.getX(index);
		touchY2 = event.getY(index);
		
		if (this.mouseMode)
		{
			pointerId = event.getActionButton();
		}
		else
		{
			pointerId = event.getPointerId(index);		
		}
		pinching = false;
		// Decremented on each release and clamped at zero, so an up event with no matching down
		// cannot make the count negative.
		pointerCount --;
		if (pointerCount < 0)
		{
			pointerCount = 0;
		}
		// Sends the release position, kept in touchX2 and touchY2 so that the press position in
		// touchX and touchY stays intact.
		this.dispatchRelease(toGameX(touchX2), toGameY(touchY2), pointerId);
	}
	
	public final void addObject(GameObject o)
	{
		// Objects go into the enemies list, so hazards added in phase 2 are updated,
		// collision-tested and painted as enemies.
		enemies.add(o);
	}
	
	/**
	 * The sound and music flags default to enabled when absent, and the language falls back to the
	 * device locale's language code.
	 */
	public final void loadSettings()
	{
		soundPlayer.enabled = this.getBoolean("isSoundEnabled", true);
		soundPlayer.engine.enabled = soundPlayer.enabled;
		
		bgmPlayer.enabled = this.getBoolean("isBgmEnabled", true);
		bgmPlayer.engine.enabled = bgmPlayer.enabled;
		
		this.onSettingChanged( this.getString("lang", Locale.getDefault().getLanguage()) );
		
		this.getBoolean("disable_seasonal_effect", false);
	}
	
	/**
	 * Disposes each non-null object from the end of the list and then empties it; the three
	 * methods below repeat this for mine members, bullets and mines.
	 */
	public final void clearEnemies()
	{
		ObjectList list = enemies;
		
		for (int i = list.items.size() - 1; i >= 0; i --)
		{
			GameObject o = (GameObject) list.get(i);
			if (o != null) { o.dispose(); } 
		}
		
		list.clear();
	}

	public final void clearMineMembers()
	{
		ObjectList list = mineMembers;
		
		for (int i = list.items.size() - 1; i >= 0; i --)
		{
			GameObject o = (GameObject) list.get(i);
			if (o != null) { o.dispose(); } 
		}
		
		list.clear();
	}
	

	public final void clearBullets()
	{
		ObjectList list = bullets;
		
		for (int i = list.items.size() - 1; i >= 0; i --)
		{
			GameObject o = (GameObject) list.get(i);
			if (o != null) { o.dispose(); } 
		}
		
		list.clear();
	}
	
	public final void clearMines()
	{
		ObjectList list = mines;
		
		for (int i = list.items.size() - 1; i >= 0; i --)
		{
			GameObject o = (GameObject) list.get(i);
			if (o != null) { o.dispose(); } 
		}
		
		list.clear();
	}
	
	
	/**
	 * Starts the request asynchronously; the result reaches the listener through
	 * ConnectionCallback, which also receives the strictness flag and this view. The server must
	 * be set first, since its value prefixes the test path.
	 */
	public final void checkConnection(ConnectionListener listener, boolean checkStrictly)
	{
		ConnectionRequest request = new ConnectionRequest();
		request.setUrl( getServer() + "/soft/game/common/connection_test.json" );
		request.callback = new ConnectionCallback(checkStrictly, this, listener);
		
		ConnectionTask task = new ConnectionTask();
		task.request = request;
		task.execute();
	}
	
	

	/**
	 * Game's static references are reassigned on every call, so the view that called this most
	 * recently becomes Game.view.
	 */
	public final void initSystems()
	{
		getSoundPlayer();
		
		Game.bgmPlayer = bgmPlayer;
		Game.resourceLoader = resourceLoader;
		new ResourceLoader(14);
		Game.view = this;
		Game.eventManager = this.eventManager;
		Game.graphics = getSKMGraphics();
		// A billing client belongs to the activity of the view that made it.
		Game.billingClient = null;
		
		this.getSettings();
	}
	
	public EventManager getEventManager()
	{
		return eventManager;
	}
	
	public ObjectList getEnemies()
	{
		return this.enemies;
	}
	
	public MapView getMap()
	{
		return map;
	}
	
	/**
	 * Returns true only while the menu is open, meaning the move was consumed. Otherwise the move
	 * goes to the top screen, any exception it throws is swallowed, and the method returns false.
	 */
	public final boolean dispatchMove(double x, double y)
	{
		if (menuOpen)
		{
			return true;
		}
		
		if ( eventManager.isActive() )
		{
			List stack = eventManager.screens;
			
			if (stack.size() != 0)
			{
				try
				{
					((BaseScreen) stack.get( stack.size() - 1 )).onMove(x, y);
				}
				catch (Exception e)
				{
				}
			}
		}
		return false;
	}
	
	/**
	 * touchPoints is cleared before any early return, so it empties even while the menu is open.
	 * The direction button is released before the handleEvents check, so it is unpressed even when
	 * screens get no events.
	 */
	public final void dispatchRelease(double x, double y, int id)
	{
		touchPoints.clear();
		
		if (menuOpen)
		{
			return;
		}
	
		directionButton.setPressed(false);
		
		if (handleEvents == false)
		{
			return;
		}
		
		if ( eventManager.isActive() )
		{
			
			List stack = eventManager.screens;
			
			if (stack.size() == 0) { return; }
			
			try
			{
				((BaseScreen) stack.get( stack.size() - 1 )).onRelease(x, y, id);
			}
			catch (Exception e)
			{
			}
			
		}
	}
	
	@Override
	public final void onUpdatePhysics()
	{
		// Pending changes are applied here, at the start of a frame, so a phase never switches
		// partway through an update or a paint.
		if (nextPhase != -9999)
		{
			setPhase(nextPhase);
			nextPhase = -9999;
		}
		if (nextSubPhase != -9999)
		{
			setSubPhase(nextSubPhase);
			nextSubPhase = -9999;
		}		
		
		ObjectList explosionList = explosions;
		List stack;
		
		// Phases 1 to 3 cast this to WindTravelScreen and depend on that subclass. After the
		// switch, every phase shares the explosion, particle, shake and effect handling.
		switch (phase)
		{
		case 0:
			// Phase 0 updates the top screen. Only when some screen in the stack is finished does
			// it remove every finished screen, reactivate the new top and move to
			// phaseAfterOpening; otherwise the break leaves the phase unchanged.
			if ( eventManager.isActive() )
			{
				stack = eventManager.screens;
				
				if (stack.size() != 0)
				{
					try
					{
						((BaseScreen) stack.get( stack.size() - 1 )).update();
					}
					catch (Exception e)
					{

					}
				}
				
				try
				{
					boolean found = false;
					for (int i = stack.size() - 1; i >= 0; i --)
					{
						if (((BaseScreen) stack.get(i)).finished)
						{
							found = true;
							
							break;
						}
					}
					if (found == false)
					{
						break;
					}
				}
				catch (Exception e)
				{
					Game.view.logError(e);
					
					break;
				}
				
				try
				{
					// Walking from the end keeps the indices of unvisited entries valid while
					// finished screens are removed.
					for (int i = stack.size() - 1; i >= 0; i --)
					{
						if (((BaseScreen) stack.get(i)).finished)
						{
							try
							{
								stack.remove(i);
								
							}
							catch (Exception e)
							{
							}
						}
					}
					
					if (stack.size() != 0)
					{
						((BaseScreen) stack.get( stack.size() - 1 )).setActive(true);
					}
				}				
				catch (Exception e)
				{
					Game.view.logError(e);
				}
				
				this.setPhase(phaseAfterOpening);	
			}
			
			break;
			
		case 1:
		{
			WindTravelScreen view = (WindTravelScreen) this;
			Effect[] effectArray = view.effects;
			
			// blink the first effect every 20 frames
			int blink = view.frameCount % 40;
			// With a 40-frame cycle, frames 0, 40 and so on set the first effect to transparent
			// black, and frames 20, 60 and so on set it to opaque orange.
			if (blink == 0)
			{
				Effect effect = effectArray[0];
				effect.red = 0;
				effect.green = 0;
				effect.blue = 0;
				effect.alpha = 0;
			}
			else if (blink == 20)
			{
				Effect effect = effectArray[0];
				effect.red = 255;
				effect.green = 180;
				effect.blue = 80;
				effect.alpha = 255;
			}
			
			// After 80 frames, two blink cycles, phase 2 begins; setPhase resets frameCount, so
			// phase 2 counts from 0.
			if (80 <= view.frameCount)
			{
				view.setPhase(2);
			}
			
			break;
		}
			
		case 2:
		{
			WindTravelScreen view = (WindTravelScreen) this;
			Aircraft vehicle = (Aircraft) view.mine;
			ScrollingStage scroller = (ScrollingStage) view.map;
			
			int frame = view.frameCount;
			// Frame 1 plays a sound and gives a 0.06 boost. Frames 3 to 299 each add 0.3 to
			// scrollSpeed, about 89 in total by frame 299, plus a small acceleration. Frame 2 does
			// nothing.
			if (frame == 1)
			{
				view.playSound("smoke");
				vehicle.accelerate(0.06);
			}
			else if (2 < frame && frame < 300)
			{
				view.scrollSpeed += 0.3;
				vehicle.accelerate(0.01);
			}
			else if (frame == 300)
			{
				vehicle.accelerate(0.01);
			}
			else
			{
				// Braking covers the 120 frames before stageEndFrame. A sound plays at brakeFrame,
				// then for the 119 frames before endFrame scrollSpeed falls 0.12 per frame (about
				// 14.3 in total), and at endFrame both speeds are set to 0.
				int endFrame = view.stageEndFrame;
				int brakeFrame = endFrame - 120;
				
				if (frame == brakeFrame)
				{
					view.playSound("brake");
				}
				else if (brakeFrame < frame && frame < endFrame)
				{
					view.scrollSpeed -= 0.12;
					vehicle.accelerate(-0.018);
				}
				else if (frame == endFrame)
				{
					view.scrollSpeed = 0.0;
					vehicle.accelerate(0.0);
				}
				else
				{
					// Random nudges use randomInt scaled by 0.0001 on difficulty 0 and 0.001
					// otherwise; on stage 0 a roll of 100 gives 0.01 or 0.1. Stage 4 draws only
					// positive values and copies each one into the scroller's acceleration. Stage
					// 3 and stages above 4 use the last branch every 30 frames.
					double scale;
					if (view.difficulty == 0)
					{
						scale = 0.0001;
					}
					else
					{
						scale = 0.001;
					}
					
					// random speed changes while running
					int stageNo = view.stage;
					if (stageNo == 0)
					{
						if (frame % 30 == 0)
						{
							vehicle.accelerate(view.resourceLoader.randomInt(-50, 100) * scale);
						}
					}
					else if (stageNo == 1)
					{
						if (frame % 20 == 0)
						{
							vehicle.accelerate(view.resourceLoader.randomInt(-100, 130) * scale);
						}
					}
					else if (stageNo == 2)
					{
						if (frame % 20 == 0)
						{
							vehicle.accelerate(view.resourceLoader.randomInt(-120, 150) * scale);
						}
					}
					else if (stageNo == 4)
					{
						if (frame % 30 == 0)
						{
							double acceleration = view.resourceLoader.randomInt(40, 200) * scale;
							vehicle.accelerate(acceleration);
							scroller.acceleration = acceleration;
						}
					}
					else if (frame % 30 == 0)
					{
						vehicle.accelerate(view.resourceLoader.randomInt(-160, 170) * scale);
					}
				}
			}
			
			// extra hazards in hard mode
			if (view.difficulty == 1)
			{
				// Each hazard spawns on an exact frame number, placed relative to the draw size.
				// On stage 7 the two moving hazards enter from opposite edges with opposite
				// velocities and are given the vehicle.
				int stageNo = view.stage;
				if (stageNo == 3)
				{
					if (view.frameCount == 240)
					{
						view.addObject(new Hazard(view.getDrawWidth() / 2 - 260));
					}
				}
				else if (stageNo == 4)
				{
					int current = view.frameCount;
					if (current == 210 || current == 480)
					{
						view.addObject(new Hazard(view.getDrawWidth() / 2 - 260));
					}
				}
				else if (stageNo == 6)
				{
					int current = view.frameCount;
					if (current == 240)
					{
						view.addObject(new Hazard(view.getDrawWidth(), view.getDrawHeight() - 225, 0.0));
					}
					else if (current == 420)
					{
						view.addObject(new Hazard(view.getDrawWidth(), view.getDrawHeight() - 225, 0.0));
					}
					else if (current == 470)
					{
						view.addObject(new Hazard(view.getDrawWidth(), view.getDrawHeight() - 225, -8.0));
					}
				}
				else if (stageNo == 7)
				{
					int current = view.frameCount;
					if (current == 240)
					{
						view.addObject(new MovingHazard(0, view.getDrawHeight() - 215, 4.2, vehicle));
					}
					else if (current == 420)
					{
						view.addObject(new MovingHazard(view.getDrawWidth(), view.getDrawHeight() - 215, -4.2, vehicle));
					}
				}
			}
			
			double speed = view.scrollSpeed;
			// While mine.state is 0 only the second scroll argument carries the speed; any other
			// state passes the same speed to both.
			if (view.mine.state == 0)
			{
				scroller.scroll(0.0, speed);
			}
			else
			{
				scroller.scroll(speed, speed);
			}
			
			int current = view.frameCount;
			scroller.frame = current;
			int drawWidth = Game.view.getDrawWidth();
			int drawHeight = Game.view.getDrawHeight();
			
			// 77 frames before the stage length, the next stage's sign is placed. stageIcons needs
			// an entry at stageIndex + 1.
			if (current == scroller.length - 77)
			{
				int x = drawWidth / 2;
				scroller.signX = x - 711;
				scroller.nextSign = null;
				int index = scroller.stageIndex;
				Icon[] icons = scroller.stageIcons;
				
				// Stage index 0 places the sign 500 left of centre and 380 above the bottom, index
				// 4 places it at 440 and 310, and every other index at 440 and 340. Each sign is
				// also added to the scroller's backgroundObjects.
				if (index == 0)
				{
					x -= 500;
					scroller.nextSign = new Sign(icons[index + 1], x, drawHeight - 380, 1.0, index + 1);
				}
				else if (index == 4)
				{
					scroller.nextSign = new Sign(icons[index + 1], x - 440, drawHeight - 310, 1.0, index + 1);
				}
				else
				{
					x -= 440;
					scroller.nextSign = new Sign(icons[index + 1], x, drawHeight - 340, 1.0, index + 1);
				}
				scroller.backgroundObjects.add(scroller.nextSign);
			}
			
			// In hard mode on stage index 8, the final sign is created 300 frames before the stage
			// length.
			if (((WindTravelScreen) Game.view).getDifficulty() == 1 && scroller.stageIndex == 8 && current == scroller.length - 300)
			{
				scroller.finalSign = new Sign(scroller.hyakushikiIcon, drawWidth / 2 - 490, drawHeight - 220, 1.0, -1);
			}
			
			ObjectList bulletList = view.bullets;
			ObjectList mineList = view.mines;
			ObjectList enemyList = view.enemies;
			
			// The map and the player update before companions and enemies, so the collision tests
			// below use this frame's positions.
			view.map.update();
			view.mine.update();
			
			ObjectList memberList = view.mineMembers;
			List members = memberList.items;
			
			// Dead companions are disposed and removed during this backward pass, which keeps the
			// lower indices valid.
			for (int i = members.size() - 1; i >= 0; i --)
			{
				GameObject member = (GameObject) memberList.get(i);
				member.update();
				if (member.isDead())
				{
					member.dispose();
					memberList.items.remove(i);
				}
			}
			
			List enemyItems = enemyList.items;
			int enemyCount = enemyItems.size();
			
			for (int i = enemyCount - 1; i >= 0; i --)
			{
				GameObject enemy = (GameObject) enemyList.get(i);
				if (enemy == null) { continue; }
				
				enemy.update();
				
				// When an enemy is itself a Mine, each of its children is tested against the
				// player first, and against companions only when the player was not hit.
				if (enemy instanceof Mine)
				{
					ObjectList children = ((Mine) enemy).children;
					for (int j = children.items.size() - 1; j >= 0; j --)
					{
						GameObject child = (GameObject) children.get(j);
						if (child == null) { continue; }
						
						if (view.mine.collidesWith(child))
						{
							view.mine.onCollision(child);
						}
						else
						{
							for (int k = members.size() - 1; k >= 0; k --)
							{
								GameObject member = (GameObject) memberList.get(k);
								if (member != null && member.collidesWith(child))
								{
									member.onCollision(child);
								}
							}
						}
					}
				}
				
				// The enemy is then tested against the player's children, and after that against
				// the children of each companion that is a Mine.
				Mine player = view.mine;
				if (player != null)
				{
					for (int j = player.children.items.size() - 1; j >= 0; j --)
					{
						GameObject child = (GameObject) view.mine.children.get(j);
						if (child != null && enemy.collidesWith(child))
						{
							enemy.onCollision(child);
						}
					}
				}
				
				for (int j = members.size() - 1; j >= 0; j --)
				{
					GameObject member = (GameObject) memberList.get(j);
					if (member instanceof Mine)
					{
						ObjectList children = ((Mine) member).children;
						for (int k = children.items.size() - 1; k >= 0; k --)
						{
							GameObject child = (GameObject) children.get(k);
							if (child != null && enemy.collidesWith(child))
							{
								enemy.onCollision(child);
							}
						}
					}
				}
				
				// indexOf finds the enemy again because collision callbacks may have added or
				// removed items. After the removal, the loop's decrement moves on to the slot just
				// below it.
				if (enemy.isDead())
				{
					enemy.dispose();
					i = enemyItems.indexOf(enemy);
					enemyList.remove(enemy);
				}
				else
				{
					// A living enemy that touches the player collides only with the player;
					// otherwise it is tested against every companion.
					if (enemy.collidesWith(view.mine))
					{
						enemy.onCollision(view.mine);
					}
					else
					{
						for (int j = members.size() - 1; j >= 0; j --)
						{
							GameObject member = (GameObject) memberList.get(j);
							if (enemy.collidesWith(member))
							{
								enemy.onCollision(member);
							}
						}
					}
					
					// the list may have changed during collision handling
					int newCount = enemyItems.size();
					// Re-syncing i to the enemy's current index makes the next step visit the item
					// just before it.
					if (enemyCount != newCount)
					{
						i = enemyItems.indexOf(enemy);
						enemyCount = newCount;
					}
				}
			}
			
			List mineItems = mineList.items;
			int mineCount = mineItems.size();
			
			// Mines and then bullets are updated with the same re-sync pattern and removed from
			// their lists once dead.
			for (int i = mineCount - 1; i >= 0; i --)
			{
				GameObject o = (GameObject) mineList.get(i);
				if (o == null) { continue; }
				
				o.update();
				if (o.isDead())
				{
					i = mineItems.indexOf(o);
					mineList.remove(o);
				}
				else
				{
					int newCount = mineItems.size();
					if (mineCount != newCount)
					{
						i = mineItems.indexOf(o);
						mineCount = newCount;
					}
				}
			}
			
			List bulletItems = bulletList.items;
			int bulletCount = bulletItems.size();
			
			for (int i = bulletCount - 1; i >= 0; i --)
			{
				GameObject o = (GameObject) bulletList.get(i);
				if (o == null) { continue; }
				
				o.update();
				if (o.isDead())
				{
					i = bulletItems.indexOf(o);
					bulletList.remove(o);
				}
				else
				{
					int newCount = bulletItems.size();
					if (bulletCount != newCount)
					{
						i = bulletItems.indexOf(o);
						bulletCount = newCount;
					}
				}
			}
			
			// Death switches to phase 5. Otherwise phase 3 starts once more than 50 frames have
			// passed stageEndFrame while mine.state is above 0; with stageEndFrame at 1800, that
			// is frame 1851.
			if (view.mine.isDead())
			{
				view.setPhase(5);
			}
			else if (view.stageEndFrame + 50 < view.frameCount && view.mine.state > 0)
			{
				view.setPhase(3);
			}
			
			break;
		}
			
		case 3:
		{
			WindTravelScreen view = (WindTravelScreen) this;
			
			// Frame 2 plays a sound; once 300 frames have passed, the stage counter advances.
			if (view.frameCount == 2)
			{
				view.playSound("clap");
			}
			
			if (300 <= view.frameCount)
			{
				// Reaching stage 9 ends the run in phase 4. Any other stage stores the sign
				// position under its index and restarts at phase 1, so stagePoints needs at
				// least 9 entries.
				int next = view.stage + 1;
				view.stage = next;
				
				if (next == 9)
				{
					view.setPhase(4);
				}
				else
				{
					ScrollingStage scroller = (ScrollingStage) view.map;
					Sign sign = scroller.nextSign;
					if (sign != null && next != 9)
					{
						// The stored point is indexed by the new stage number.
						scroller.stagePoints[next] = new Point(sign.x, sign.y);
					}
					view.setPhase(1);
				}
			}
			
			break;
		}
		}
		
		
		if (explosionList.items.size() - 1 >= 0)
		{	
			explosionList.get(explosionList.items.size() - 1).getClass();
			DebugUtil.fail();
			return;
		}		// 爆発エフェクトをループ
		

		
		ObjectList particleList;
		particleList = this.particles;
		
		
		if (particleList.items.size() - 1 >= 0)
		{	
			particleList.get(particleList.items.size() - 1).getClass();
			DebugUtil.fail();
			return;
		}		// パーティクルをループ
		
		
		// Every second frame the timer drops by one and shakeX flips sign with that magnitude.
		// Starting from 15 and an offset of 0, the offsets go -14, 13, -12 and so on until the
		// timer reaches 0 and shaking stops, about 30 frames later. A countdown of -1 never passes
		// the check below, and shakeY is never changed here.
		if (screenShaking)
		{
			if (frameCount % 2 == 0)
			{
				shakeTimer --;
				if (shakeTimer == 0)
				{
					setScreenShake(false);
				}
				else
				{
					shakeX = (shakeX < 0) ? shakeTimer * (+1) : shakeTimer * (-1);
				}
				
				if (shakeCountdown > 0)
				{
					shakeCountdown --;
					if (shakeCountdown == 0)
					{
						setScreenShake(false);
					}
				}	
			}
		}
		
		for (Effect effect : effects)
		{
			if (effect != null)
			{
				effect.update();
			}
		}
	}
	
	/**
	 * With the menu open, every button is hidden. Otherwise the buttons are laid out left to right
	 * starting 20 pixels past the pause button's width, each centred on its own width with
	 * 20-pixel gaps, and then shown. With a 60-wide pause button and buttons 100 and 80 wide, the
	 * centres fall at 130 and 240; the row's y comes from the first button's height and padding.
	 */
	public final void layoutButtons()
	{
		if (usePauseButton)
		{
			if (menuOpen)
			{
				for (int i = buttons.items.size() - 1; i >= 0; i --)
				{
					Button button = (Button) buttons.get(i); 
					
					button.setVisible(false);
				}
			}
			else
			{
				if ( buttons.items.size() != 0 )
				{
					Button first = (Button) buttons.get(0);
					
					int x = 0;
					int y;
					
					// buttons are lined up to the right of the pause button
					x += pauseButton.getWidth() + 20;
					y = (first.height + first.paddingY * 2) / 2 + 10 + Game.getTopInset();
					
					for (int i = 0; i < buttons.items.size(); i ++)
					{
						Button button = (Button) buttons.get(i); 
						
						int w = button.getWidth();
						
						button.setPosition(x + w / 2, y);
						
						x += w + 20;
					}
					
					for (int i = buttons.items.size() - 1; i >= 0; i --)
					{
						Button button = (Button) buttons.get(i); 
						
						button.setVisible(true);
					}
				}
			}	
		}
		
		// The game thread toggles the pause menu on its next pass.
		pauseRequested = true;
	}
	
	
	public void setServer(String server)
	{
		this.server = server;
	}
	
	public String getServer()
	{
		return server;
	}
	
	
	/**
	 * Returns every preference as a string value in a JSON object keyed by the full stored key, or
	 * an empty string when there are no settings. The exclusion check compares the name with the
	 * appId and underscore prefix removed.
	 */
	public String getAllSettingDataString()
	{
		String prefix = StringUtil.appendAndBuild(appId, "_", new StringBuilder());
		
		Preferences settings = this.getSettings();
		if (settings == null)
		{
			return "";
		}
		
		SharedPreferences sp = settings.preferences;
		int index = 0;
	    String keys[];
		
		// key がこれらと一致する場合、または twitter_access_ で始まる場合は出力しない
		String[] excludedKeys = new String[]
		{
				"user_id"
				, "password"
				, "jkc"
				, "p_ck"
				, "run_count"
				, "no_ba"
				, "no_ia"
				, "no_bia"
		};
		
		List keyList = new ArrayList();
	    // Keys are copied into an array before the JSON pass.
	    for (Map.Entry<String, ?> entry : sp.getAll().entrySet())
	    {
	    	keyList.add(entry.getKey());
	    }
		keys = new String[keyList.size()];
		for (String s : (String[]) keyList.toArray(keys))
		{
			keys[index ++] = s;
		}
		
		JSONObject json = new JSONObject();
		
		for (String key : keys)
		{
			String name = key;
			if (key.startsWith(prefix))
			{
				name = key.substring(prefix.length());
			}
			
			boolean shouldSkip = name.startsWith("twitter_access_");
			for (String excluded : excludedKeys)
			{
				if (name.equals(excluded))
				{
					shouldSkip = true;
					break;
				}
			}
			
			if (shouldSkip) { continue; }
			
			try
			{
				Object value = sp.getAll().get(key);
				// Values are converted with toString, so numbers and booleans appear as strings. A
				// failure logs the exception, then the key and the value in separate guarded
				// calls, and the loop goes on.
				json.put(key, value == null ? null : value.toString());
			}
			catch (Exception e)
			{
				this.logError(e);
				
				try { this.logError(new Exception("key = " + key)); } catch (Exception ignored) { }
				try { this.logError(new Exception("value = " + sp.getAll().get(key))); } catch (Exception ignored) { }
			}
		}
		
		return json.toString();
	}
	
	public void setDirectionButtonVisible(boolean value)
	{
		this.directionButton.setVisible(value);
	}
	
	public void setSpecialOpeningDone(boolean value)
	{
	}
	
	public DirectionButton getDirectionButton()
	{
		return this.directionButton;
	}
	
	/**
	 * Builds the pause button from two drawables, plus a pressed icon made by darkening the normal
	 * one.
	 */
	public PauseButton getNewPauseButton()
	{
		Icon normalIcon = new Icon (R.drawable.bt_pause );
		Icon alternateIcon = new Icon(R.drawable.bt_pause2);
		PauseButton button = new PauseButton(normalIcon);
		
		Bitmap src = normalIcon.bitmap;
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		// darkened copy for the pressed state
		for (int i = pixels.length - 1; i >= 0; i --)
		{
			int alpha = Color.alpha  (pixels[i]);
			int r = Color.red  (pixels[i]);
			int g = Color.green(pixels[i]);
			int b = Color.blue (pixels[i]);
			
			// Each colour channel is scaled to 70% and truncated, so 200 becomes 140; alpha is
			// kept.
			r = (int) (r * 0.7);
			if (255 < r)
			{
				r = 255;
			}
			
			g = (int) (g * 0.7);
			if (255 < g)
			{
				g = 255;
			}
			
			b = (int) (b * 0.7);
			if (255 < b)
			{
				b = 255;
			}			
			
			pixels[i] = Color.argb(alpha, r, g, b);
		}
		// setPixels needs a mutable bitmap, so the darkened pixels go into a mutable ARGB_8888
		// copy and the source bitmap stays unchanged.
		Bitmap darkened = src.copy(Bitmap.Config.ARGB_8888, true);
		darkened.setPixels(pixels, 0, w, 0, 0, w, h);
		Icon pressedIcon = new Icon();
		pressedIcon.alpha = 255;
		pressedIcon.bitmap = darkened;
		int iconWidth = normalIcon.getWidth();
		int iconHeight = normalIcon.getHeight();
		// Width and height are kept at 1 or more.
		pressedIcon.width = (iconWidth < 1) ? 1 : iconWidth;
		pressedIcon.height = (iconHeight < 1) ? 1 : iconHeight;
		button.pressedIcon = pressedIcon;
		button.paddingX = button.paddingY = 5;
		
		button.normalIcon = normalIcon;
		button.alternateIcon = alternateIcon;
		
		return button;
	}

	@Override
	public final void onDrawBackground(Canvas2 c)
	{
		List stack;	

		// Nothing is drawn while a phase change is pending, so no frame shows a phase that is
		// about to be replaced.
		if (nextPhase != -9999)
		{
			return;
		}
		
		c.save();
		
		// The shake offset moves everything painted until restore at the end.
		c.canvas.translate(shakeX, shakeY);
		
		if ( handleEvents && eventManager.isActive() )
		{
			stack = eventManager.screens;
			
			if (stack.size() != 0)
			{
				try
				{
					((BaseScreen) stack.get( stack.size() - 1 )).paint(c);
				}
				catch (Exception e)
				{
					
				}
			}
			
		}
		else
		{
			// World layers are painted in this order: map, mines, then enemies and companions
			// either below or above the player according to the two flags, then bullets.
			if (phase != 0)
			{
				map.getClass();
				getViewCamera();
				map.paint(c);
				
				ObjectList list;
				GameObject o;
				int i;
				
				list = mines;
				
				for (i = list.items.size() - 1; i >= 0; i --)
				{
					o = (GameObject) list.get(i);
					if (o != null) { o.paint(c); } 
				}
				
				if (!paintEnemiesAfterMine)
				{
					for (i = enemies.items.size() - 1; i >= 0; i --)
					{
						o = (GameObject) enemies.get(i);
						if (o != null) { o.paint(c); } 
					}
				}
	
				if (!paintMineMembersAfterMine)
				{
					for (i = mineMembers.items.size() - 1; i >= 0; i --)
					{
						o = (GameObject) mineMembers.get(i);
						if (o != null) { o.paint(c); } 
					}
				}
				
				mine.paint(c);
				
				if (paintEnemiesAfterMine)
				{
					for (i = enemies.items.size() - 1; i >= 0; i --)
					{
						o = (GameObject) enemies.get(i);
						if (o != null) { o.paint(c); } 
					}
				}
	
				if (paintMineMembersAfterMine)
				{
					for (i = mineMembers.items.size() - 1; i >= 0; i --)
					{
						o = (GameObject) mineMembers.get(i);
						if (o != null) { o.paint(c); } 
					}
				}
				
				list = bullets;
				
				for (i = list.items.size() - 1; i >= 0; i --)
				{
					o = (GameObject) list.get(i);
					if (o != null) { o.paint(c); } 
				}
				
				if (explosions.items.size() - 1 >= 0)
				{	
					for (int j = explosions.items.size() - 1; j >= 0; j --)
					{
						if (explosions.get(j) != null)
						{
							DebugUtil.fail();
							return;
						}						
					}
				}		// 爆発エフェクトをループ
				
				map.getClass();
			}
			
			switch (phase)
			{
			case 2:
			{
				WindTravelScreen view = (WindTravelScreen) this;
				int endFrame = view.stageEndFrame;
				int frame = view.frameCount;
				
				// During the 300 frames before stageEndFrame, a countdown replaces $s with (frames
				// left + 60) / 60, so 90 frames left shows 2 and 30 left shows 1. Its y is 30 in
				// mouse mode and 80 otherwise.
				if (endFrame - 300 < frame && frame < endFrame)
				{
					c.setColor( new Color2(255, 120, 0) );
					
					Typeface typeface = Typeface.SERIF;
					Paint paint = c.paint;
					paint.setTextSize(24);
					paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
					c.drawString(view.textTable.getText("next_until").replace("$s", "" + (view.stageEndFrame - view.frameCount + 60) / 60), 10, Platform.isMouseMode() ? 30: 80);
				}
				
				break;
			}
				
			case 4:
			{
				// The clear screen draws a bold title at one third of the height, with the ending
				// text 70 pixels below it.
				WindTravelScreen view = (WindTravelScreen) this;
				
				int w = view.getDrawWidth();
				int h = view.getDrawHeight();
				
		    	Typeface font = Typeface.SERIF;
				Paint paint = c.paint;
				paint.setTextSize(36);
				paint.setTypeface(Typeface.create(font, Typeface.BOLD));
				c.drawCenteredText(view.textTable.getText("clear"), w / 2, h / 3, Color2.ACCENT, Color2.OUTLINE);
				paint = c.paint;
				paint.setTextSize(24);
				paint.setTypeface(Typeface.create(font, Typeface.NORMAL));
				c.drawCenteredText(view.textTable.getText("ending"), w / 2, h / 3 + 70, Color2.TEXT, Color2.OUTLINE);
				
				break;
			}
				
			case 5:
			{
				// The game-over text is drawn large and centred at one third of the height.
				BaseGameView view = (WindTravelScreen) this;
				
				int w = view.getDrawWidth();
				int h = view.getDrawHeight();
				
				Typeface font = Typeface.SERIF;
				Paint paint = c.paint;
				paint.setTextSize(64);
				paint.setTypeface(Typeface.create(font, Typeface.BOLD));
				c.drawCenteredText(Game.baseStrings.getText("game_over"), w / 2, h / 3, Color2.ALERT, Color2.OUTLINE);
				
				break;
			}
			}
			
			// The mode label is drawn right-aligned 5 pixels from the right edge on every
			// world-path frame, whatever the phase.
			WindTravelScreen gameView = (WindTravelScreen) this;
			String modeLabel = Game.baseStrings.getText(gameView.difficulty == 0 ? "normal_mode": "hard_mode");
			c.setColor( Color2.LABEL );
			
			Typeface typeface = Typeface.SERIF;
			Paint paint = c.paint;
			paint.setTextSize(14);
			paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
			
			int w = c.stringWidth(modeLabel);
			c.drawString(modeLabel, gameView.getDrawWidth() - w - 5, 19);
			
			ObjectList particleList = this.particles;
			
			if (particleList.items.size() - 1 >= 0)
			{	
				for (int i = particleList.items.size() - 1; i >= 0; i --)
				{
					if (particleList.get(i) != null)
					{
						DebugUtil.fail();
						
						return;
					}						
				}
			}	
			
			// Effects are painted last, above the world and all text.
			for (Effect effect : effects)
			{
				if (effect != null)
				{
					effect.paint(c);
				}
			}
		}
			
		c.restore();
	}
	
	/**
	 * In mouse mode, the pressed buttons are recorded and the base class handles the move. When
	 * viewVersion exceeds 2, every pointer is sent through dispatchMove and the method returns, so
	 * the code after that loop runs only when viewVersion is 2 or less.
	 */
	@Override
	public final void onTouchMove(MotionEvent event)
	{
		if (mouseMode)
		{
			pointerId = event.getButtonState();
			super.onTouchMove(event);
			return;
		}
		
		if (viewVersion > 2)
		{
			for (int i = 0; i < event.getPointerCount(); i ++)
			{
				int index = event.findPointerIndex(event.getPointerId(i));
				if (index != -1)
				{
					this.dispatchMove(this.toGameX(event.getX(index)), this.toGameY(event.getY(index)));
				}
			}
			return;
		}
		super.onTouchMove(event);
		
		int index = event.getActionIndex();
		pointerId = event.getPointerId(index);
		
		double x = this.toGameX(event.getX(index));
		double y = this.toGameY(event.getY(index));
		
		if (viewVersion > 2)
		{
			this.dispatchMove(x, y);
			
			return;
		}
		
		if (menuOpen)
		{
			return;
		}
		
		// A drag of the direction button follows the move in game coordinates.
		if (directionButton.dragging)
		{
			directionButton.drag(x, y);
		}
		
		if (eventManager.isActive())
		{
			List stack = eventManager.screens;
			
			if (stack.size() == 0) { return; }
			
			try
			{
				((BaseScreen) stack.get( stack.size() - 1 )).onMove(x, y);
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Enabling sets a 15-step amplitude and a countdown of -1, so shaking ends only when the timer
	 * runs out. Disabling zeroes the offsets and counters, which stops the canvas translation.
	 */
	public final void setScreenShake(boolean value)
	{
		if (value == false)
		{
			shakeY = shakeX = 0;
			shakeCountdown = shakeTimer = 0;
		}
		else
		{
			shakeCountdown = -1;
			shakeTimer = 15;
		}
		screenShaking = value;
	}
	
	


	/**
	 * The argument is not stored; only frameCount restarts.
	 */
	public void setSubPhase(int subPhase)
	{
		frameCount = 0;
	}
	
	public void setStage(int stage)
	{
		this.stage = stage;
	}
	
	public int getStage()
	{
		return stage;
	}
	
	public int getMaxStage()
	{
		return maxStage;
	}
	
	public void setMaxStage(int maxStage)
	{
		this.maxStage = maxStage;
	}
	
	/**
	 * The value is written and committed at once.
	 */
	public void setSeries(int series)
	{
		this.saveInt(series, "series");
		this.commitEdits();
	}
	
	/**
	 * Falls back to 1 when there are no settings or the key is absent.
	 */
	public int getSeries()
	{
		Preferences settings = this.settings;
		
		if (settings != null)
		{
			return settings.preferences.getInt("series", 1);
		}
		
		return 1;
	}
	
	/**
	 * Resets the frame counter, the event stack and every effect slot before onPhaseChanged, so
	 * the hook starts from a cleared state. The pause button is centred half its width plus 5
	 * pixels from the left edge. Entering phase 0 clears Callback.active.
	 */
	public void setPhase(int phase)
	{
		mouseMode = Platform.isMouseMode();
		frameCount = 0;
		eventManager.reset();
		
		for (int i = 0; i < effects.length; i ++)
		{
			effects[i] = null;
		}
		if (pauseButton != null)
		{
			pauseButton.setPosition(pauseButton.getWidth() / 2 + 5, (pauseButton.height + pauseButton.paddingY * 2) / 2 + 5 + Game.getTopInset());
			pauseButton.setVisible(usePauseButton && phase == 2);
			pauseButton.currentIcon = pauseButton.normalIcon;
		}
		
		if (phase == 0)
		{
		    Callback.active = false;
		}
		
		onPhaseChanged(phase);
		this.phase = phase;
	}
	
	/**
	 * The change is deferred to the next onUpdatePhysics, and painting is suppressed until then.
	 */
	public void setNextPhase(int phase)
	{
		nextPhase = phase;
	}
	
	public void setNextSubPhase(int subPhase)
	{
		nextSubPhase = subPhase;
	}
	
	public void setPhaseAfterOpening(int phase)
	{
		phaseAfterOpening = phase;
	}
	
	
	public void setSeasonalEffectDisabled(boolean value) 
	{
		this.saveBoolean("disable_seasonal_effect", value);
		this.commitEdits();
	}
	
	public void setUseResetOnPausingButton(boolean value)
	{
		useResetOnPausing = value;
	}
	
	public void setUsePauseButton(boolean value)
	{
		usePauseButton = value;
	}
	
	public void setPaintEnemiesAfterMine(boolean value)
	{
		paintEnemiesAfterMine = value;
	}
	
	public void setPaintMineMembersAfterMine(boolean value)
	{
		paintMineMembersAfterMine = value;
	}
	
	
	/**
	 * Creates the direction button here: 150 by 150, 160 pixels above the bottom, with a
	 * translucent grey base and white knob, hidden. dispatchRelease and onTouchMove use it, so
	 * this must run before them. On a device whose language is Japanese, jkc is saved as true and
	 * committed.
	 */
	@Override
	public void setAppId(String appId)
	{
		super.setAppId(appId);
		
		this.getSettings();
		this.directionButton = new DirectionButton(10, getDrawHeight() - 160, null, "", false);
		directionButton.width = 150;
		directionButton.height = 150;
		directionButton.baseColor = new Color2(150, 150, 150, 100);
		directionButton.knobColor = new Color2(255, 255, 255, 100);
		this.directionButton.setVisible(false);
		
		if (Locale.getDefault().getLanguage().equals("ja"))
		{
			this.saveBoolean("jkc", true);
			this.commitEdits();
		}
	}	

	public String getNameSettingCheckKey()
	{
		return nameSettingCheckKey;
	}
	
	public void setNameSettingCheckKey(String nameSettingCheckKey)
	{
		this.nameSettingCheckKey = nameSettingCheckKey;
	}


	/**
	 * The four bounds span 0 to the draw width and 0 to the draw height.
	 */
	public double getScreenBottomY()
	{
		return this.getDrawHeight();
	}


	public double getScreenLeftX()
	{
		return 0;
	}


	public double getScreenRightX()
	{
		return this.getDrawWidth();
	}


	public double getScreenTopY()
	{
		return 0;
	}
	
	/**
	 * Same effect as setNextPhase.
	 */
	@Deprecated
	public void setTriggerToNextPhase(int phase)
	{
		nextPhase = phase;
	}
	
	public GameObject getMine()
	{
		return mine;
	}

	public ObjectList getMineMembers()
	{
		return mineMembers;
	}
}
