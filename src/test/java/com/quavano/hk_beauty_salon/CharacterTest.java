/*
 * Drives a Character with mocked drawing and fixed settings: walk range 256 to 1024, speed 100
 * units a second, idle time 1 to 3 seconds and walks of at least 100. Touch targets are set with
 * setTouchTrigger, and time is advanced by passing seconds to draw. The tests then read the public
 * fields for position, direction, animation and trigger.
 */
package com.quavano.hk_beauty_salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavano.hk_beauty_salon.Character.DIRECTION;
import com.quavano.hk_beauty_salon.Character.TRIGGER_BY;

import org.junit.Before;
import org.junit.Test;

public class CharacterTest {
	/**
	 * A mock, so that draw can run without a GL context.
	 */
	private final SpriteBatch batch = mock(SpriteBatch.class);
	private final Animation left = new Animation(.1f, new TextureRegion());
	private final Animation right = new Animation(.1f, new TextureRegion());
	private final Animation front = new Animation(.2f, new TextureRegion());
	private Character c;

	@Before
	public void setUp() {
		c = new Character("mimi");
		c.setXY(640, 96);
		c.setAnimation(left, right, front);
		c.setXRange(256, 1024);
		c.setMinMoveDistance(100);
		c.setMovingSpeedRange(100, 100);
		c.setIdleTimeRange(1, 3);
	}

	@Test
	public void aTouchTargetIsClampedAndTurnsTheCharacter() {
		// Targets outside the range are clamped to its ends: 2000 becomes 1024 and -50 becomes
		// 256.
		c.setTouchTrigger(2000, 96);
		assertEquals(1024f, c.targetX, 0f);
		assertEquals(DIRECTION.RIGHT, c.currentDirection);
		assertSame(right, c.currentAni);
		c.setTouchTrigger(-50, 96);
		assertEquals(256f, c.targetX, 0f);
		assertEquals(DIRECTION.LEFT, c.currentDirection);
		assertSame(left, c.currentAni);
	}

	@Test
	public void reachingATouchTargetEndsInTheFrontIdle() {
		c.setTouchTrigger(600, 96);
		c.draw(batch, 0.2f, 0f);
		// At 100 units a second, 0.2 s moves the character 20 units from 640 toward 600.
		assertEquals(620f, c.x, 0.001f);
		assertEquals(DIRECTION.LEFT, c.currentDirection);
		c.draw(batch, 0.5f, 0f);
		// The 0.5 s step would carry it 50 units, but only 20 remain, so it stops on the target.
		assertEquals(600f, c.x, 0f);
		assertEquals(DIRECTION.FRONT, c.currentDirection);
		assertSame(front, c.currentAni);
		assertEquals(TRIGGER_BY.NONE, c.currentTrigger);
	}

	@Test
	public void whenIdleTimeRunsOutANewActionStarts() {
		c.setTouchTrigger(700, 96);
		// The 60 units to 700 take 0.6 s at 100 a second, so 1 s reaches the target. The following
		// 0.9 s is below the 1 s least idle time, so the character still faces front.
		c.draw(batch, 1f, 0f);
		c.draw(batch, 0.9f, 0f);
		assertEquals(DIRECTION.FRONT, c.currentDirection);
		// Each new action walks or idles again with even odds, so some run-out starts a walk.
		for (int i = 0; i < 200 && c.currentDirection == DIRECTION.FRONT; i++) {
			// Each 3 s step reaches the 3 s most idle time, so the test expects every pass to end
			// the current idle.
			c.draw(batch, 3f, 0f);
		}
		assertTrue(c.currentDirection == DIRECTION.LEFT || c.currentDirection == DIRECTION.RIGHT);
		assertTrue(Math.abs(c.targetX - c.x) >= 100);
		assertTrue(c.targetX >= 256 && c.targetX <= 1024);
	}
}
