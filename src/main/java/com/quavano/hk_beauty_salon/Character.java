/*
 * Drives one walking sprite. Each draw call either moves it toward targetX or counts down an idle
 * pause, and when either finishes it picks the next action itself, so the caller only configures
 * it and calls draw every frame. setTouchTrigger sends it to a touched spot, and after that walk
 * it stands idle once before random choices resume. Each frame it also records its center and foot
 * points and runs a foot particle effect while walking.
 */
package com.quavano.hk_beauty_salon;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

/**
 * A sprite that wanders between minX and maxX, alternating random walks and idle pauses.
 * startRandomAction or setTouchTrigger must run before the first draw, since currentAni starts
 * null.
 */
public class Character{
	
	public String name;
	public float x;
	public float y;
	public float centerX;
	public float centerY;
	public Animation moveLeftAni;
	public Animation moveRightAni;
	public Animation moveFrontAni;
	public Animation currentAni;
	
	
	private float minIdleTime;
	private float maxIdleTime;
	/**
	 * Seconds left in the current idle pause. It is only counted down while the direction is
	 * FRONT.
	 */
	private float currentIdleTime;
	/**
	 * Smallest gap a random walk must cover. randomTargetXY keeps drawing targets until this is
	 * met.
	 */
	public float minDistance;
	public float minX;
	public float maxX;
	private float minMovingSpeed;
	private float maxMovingSpeed;
	private float currentMovingSpeed;
	public float targetX;
	public float targetY;
	public enum DIRECTION {
		NONE,LEFT,RIGHT,FRONT
	}
	public DIRECTION currentDirection;
	
	public enum TRIGGER_BY {
		NONE,TOUCH
	}
	public TRIGGER_BY currentTrigger;
	
	private ParticleEffect footParticleEffect;
	public float particleEffectX;
	public float particleEffectY;
	private Random random;
	private boolean bubbleStarted;
	
	
	public Character(String name){
		this.name = name;
		random = new Random();
	}
	
	public void setXY(float x,float y){
		this.x = x;
		this.y = y;
	}
	
	public void setAnimation(Animation left,Animation right, Animation front){
		moveLeftAni = left;
		moveRightAni = right;
		moveFrontAni = front;
	}
	
	public void setXRange(float min,float max){
		minX = min;
		maxX = max;
	}
	
	public void setMinMoveDistance(float distance){
		minDistance = distance;
	}
	
	public void setMovingSpeedRange(float min,float max){
		minMovingSpeed = min;
		maxMovingSpeed = max;
	}

	public void setIdleTimeRange(float min,float max){
		minIdleTime = min;
		maxIdleTime = max;
	}
	
	public void setFootParticleEffect(FileHandle effectFile,FileHandle imagesDir){
		footParticleEffect = new ParticleEffect();
		footParticleEffect.load(effectFile, imagesDir);
	}	
	
		
	/**
	 * Expects delta and stateTime from the render loop; currentAni must already be set, or
	 * getKeyFrame fails.
	 */
	public void draw(SpriteBatch spriteBatch, float delta,float stateTime) {
		
		// Every direction except FRONT counts as walking toward targetX, including the initial
		// null and NONE.
		if (currentDirection!=DIRECTION.FRONT){
			if (targetX>x){
				x+=currentMovingSpeed*delta;
				// An overshoot is snapped back to targetX. A touch walk then ends in an idle
				// pause, while a random walk picks its next action at once.
				if (x>targetX) {
					x = targetX;
					currentDirection = DIRECTION.NONE;
					if (currentTrigger == TRIGGER_BY.TOUCH){
						randomIdleTime();
						setIdleDirectionAndAnimation();
						currentTrigger = TRIGGER_BY.NONE;
					}else{
						startRandomAction();
					}
				}
			}else{
				// When targetX equals x, this branch still runs: with a positive speed the step
				// overshoots, snaps back, and ends the walk at once.
				x-=currentMovingSpeed*delta;
				if (x<targetX) {
					x = targetX;
					currentDirection = DIRECTION.NONE;
					if (currentTrigger == TRIGGER_BY.TOUCH){
						randomIdleTime();
						setIdleDirectionAndAnimation();
						currentTrigger = TRIGGER_BY.NONE;
					}else{
						startRandomAction();
					}
				}
			}
		}else{
			currentIdleTime-=delta;
			if (currentIdleTime<=0){
				startRandomAction();
			}
		}
	    
	    TextureRegion frame = currentAni.getKeyFrame(stateTime, true);
	    
	    centerX = x;
	    // Frames are drawn with their bottom edge at y, so the center is half a frame height up
	    // and the foot point is one fifth up.
	    centerY = y + frame.getRegionHeight()*0.5f;
	    
	    particleEffectX =  x ;
	    particleEffectY =  y + frame.getRegionHeight()*0.2f;
	    if (footParticleEffect!=null){
	    	if ((currentDirection!= DIRECTION.NONE) &&(currentDirection!=DIRECTION.FRONT)) {
	    		// start is called on every walking frame to keep the effect emitting.
	    		// allowCompletion lets existing particles finish once walking stops.
	    		footParticleEffect.start();
	    		footParticleEffect.setPosition(particleEffectX, particleEffectY);
	    	}else{
	    		footParticleEffect.allowCompletion();
	    	}
	    	footParticleEffect.draw(spriteBatch,delta);
	    }	
	    
	    // The frame is centered horizontally on x.
	    spriteBatch.draw(frame,  x - frame.getRegionWidth()/2,y);
	    
	}

	public void setTouchTrigger(float targetX, float targetY) {
		// Cuts off any idle pause that is in progress.
		currentIdleTime = 0;
		
		// Clamps the target into the walk range; for example, with a range of 100 to 500, a touch
		// at 600 becomes 500 and a touch at 50 becomes 100.
		if (targetX<minX) targetX = minX;
		this.targetX = targetX>maxX?maxX:targetX;
		this.targetY = targetY;
		currentTrigger = TRIGGER_BY.TOUCH;
		randomMovingSpeed();
		setMoveDirectionAndAnimation();

	}

	public void startRandomAction() {
		// Walking and idling have even odds, and either way the touch trigger is cleared.
		boolean move = random.nextInt(2)==0;
		if (move){
			randomMovingSpeed();
			randomTargetXY();
			setMoveDirectionAndAnimation();	
		}else{
			randomIdleTime();
			setIdleDirectionAndAnimation();	
		}
		currentTrigger = TRIGGER_BY.NONE;
			
	}

	private void setMoveDirectionAndAnimation() {
		// A target equal to x selects the right-facing animation.
		if (x>targetX){
			currentAni = moveLeftAni;
			currentDirection = DIRECTION.LEFT;
		}else{
			currentAni = moveRightAni;
			currentDirection = DIRECTION.RIGHT;
		}
	}
	
	private void setIdleDirectionAndAnimation(){
		currentAni = moveFrontAni;
		currentDirection = DIRECTION.FRONT;
	}

	private void randomMovingSpeed() {
		// The speed is uniform in [min, max): with 50 and 150, a draw of 0.5 gives 100 units per
		// unit of delta.
		currentMovingSpeed = minMovingSpeed+random.nextFloat()*(maxMovingSpeed-minMovingSpeed);
	}

	private void randomTargetXY() {
		// Redraws until the target is at least minDistance from x, so the range must contain such
		// a point for the loop to end.
		do{
			targetX = minX+random.nextFloat()*(maxX-minX);
		}while((Math.abs(targetX-x)>=minDistance) == false);
		targetY = y;
	}
	
	private void randomIdleTime(){
		currentIdleTime = minIdleTime+random.nextFloat()*(maxIdleTime-minIdleTime);
	}
}
