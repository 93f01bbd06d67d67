/*
 * Builds and drives one enemy walking a fixed waypoint route. The constructor picks per-kind stats
 * and a looping walk animation, scales life by wave number, places the sprite on the first
 * waypoint and attaches a health bar. moveByPath then runs the whole route at full speed.
 * onPositionChanged advances nextPointIndex as each waypoint is reached, so moveByPathSlow can
 * rebuild the remaining route at one third of the speed. stop halts every action and restarts only
 * the walk animation. Animations, textures and the waypoint array are static and shared by all
 * enemies, and each construction replaces the waypoints for its gate.
 */
package com.tortetec.tafang5.model;

import com.tortetec.tafang5.R;
import com.tortetec.tafang5.util.SystemUtil;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveByPath;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Enemy extends BaseSprite {
	/**
	 * One looping walk animation per enemy kind, indexed by the kind's position in EnemyEnum, so
	 * ENEMY1 uses 0 and ENEMY12 uses 11.
	 */
	private static Animation[] enemyWalkAnimation;

	private static Texture2D lifeProgessRedTexture2D;
	private static Texture2D lifeProgessGreenTexture2D;
	private static Texture2D enemySlowTexture2D;
	/**
	 * Waypoints of the current gate's route. The field is static, so every enemy reads the array
	 * last built by iniPoint in any constructor.
	 */
	private static Point[] points;

	public int x;
	public int y;
	public EnemyEnum enemyType;
	public int price;
	/**
	 * Index into points of the waypoint the enemy is heading for. It starts at 1 because the enemy
	 * is spawned on points[0].
	 */
	private int nextPointIndex;
	/**
	 * Green fill of the health bar, driven by hurtLife as a percentage of totalLife.
	 */
	private ProgressTimer progressTimer;
	/**
	 * Current path action, kept so moveByPathSlow can stop it before building a slower one.
	 */
	private MoveByPath moveByPath;
	public int totalLife;
	public int life;
	public boolean hasGold = false;
	public int goldMin;
	public int goldMax;
	/**
	 * Stays zero unless the one-in-ten gold roll in the constructor succeeds.
	 */
	public int goldNum = 0;
	public boolean isSlowing = false;
	public Sprite enemySlowSprite;
	public boolean isStoping = false;

	static {
		// Loads the shared resources once, when the class is first used, before any constructor
		// reads the animation array.
		initResource();
	}

	public Enemy(EnemyEnum type, Texture2D enemy_tex, int gate,
			int enemyBoNumber) {
		super(enemy_tex);
		// Must run before setPosition below, which reads points[0]. A gate other than 1, 2 or 3
		// leaves points as it was last set.
		iniPoint(gate);
		scale = 0.6f;
		this.enemyType = type;
		switch (type) {
		case ENEMY1:
			price = 3;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 30;
			goldMin = 5;
			goldMax = 10;
			repeatForeverAnimation(enemyWalkAnimation[0]);
			break;
		case ENEMY2:
			scale = 0.65f;
			price = 3;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 35;
			goldMin = 6;
			goldMax = 11;
			repeatForeverAnimation(enemyWalkAnimation[1]);
			break;
		case ENEMY3:
			price = 4;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 40;
			goldMin = 7;
			goldMax = 12;
			repeatForeverAnimation(enemyWalkAnimation[2]);
			break;
		case ENEMY4:
			price = 4;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 45;
			goldMin = 8;
			goldMax = 13;
			repeatForeverAnimation(enemyWalkAnimation[3]);
			break;
		case ENEMY5:
			price = 5;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 50;
			goldMin = 9;
			goldMax = 14;
			repeatForeverAnimation(enemyWalkAnimation[4]);
			break;
		case ENEMY6:
			price = 5;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 55;
			goldMin = 10;
			goldMax = 15;
			repeatForeverAnimation(enemyWalkAnimation[5]);
			break;
		case ENEMY7:
			price = 6;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 60;
			goldMin = 11;
			goldMax = 16;
			repeatForeverAnimation(enemyWalkAnimation[6]);
			break;
		case ENEMY8:
			scale = 0.75f;
			price = 6;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 65;
			goldMin = 12;
			goldMax = 17;
			repeatForeverAnimation(enemyWalkAnimation[7]);
			break;
		case ENEMY9:
			price = 7;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 70;
			goldMin = 13;
			goldMax = 18;
			repeatForeverAnimation(enemyWalkAnimation[8]);
			break;
		case ENEMY10:
			price = 7;
			totalLife = caluateEnemyLife(enemyBoNumber);
			life = totalLife;
			speedX = 75;
			goldMin = 14;
			goldMax = 19;
			repeatForeverAnimation(enemyWalkAnimation[9]);
			break;
		case ENEMY11:
			scale = 0.45f;
			price = 8;
			// This kind gets double the wave life: wave 4 gives 4 * 45 * 2 = 360.
			totalLife = caluateEnemyLife(enemyBoNumber) * 2;
			life = totalLife;
			speedX = 40;
			goldMin = 15;
			goldMax = 20;
			repeatForeverAnimation(enemyWalkAnimation[10]);
			break;
		case ENEMY12:
			scale = 0.5f;
			price = 50;
			// This kind gets four times the wave life, with a price of 50 and the largest gold
			// range.
			totalLife = caluateEnemyLife(enemyBoNumber) * 4;
			life = totalLife;
			speedX = 80;
			goldMin = 80;
			goldMax = 120;
			repeatForeverAnimation(enemyWalkAnimation[11]);
			break;
		}

		// Converts the per-kind base speed using the screen height, before any path durations are
		// derived from it.
		speedX = SystemUtil.calSpeed(wySize.height, speedX);
		setPosition(points[0].x, points[0].y);
		setScale(scale);
		setPositionListener(this);
		addLifeProgess();

		// nextInt(10) returns 0 to 9, so one enemy in ten carries gold.
		hasGold = SystemUtil.RANDOM.nextInt(10) == 0;
		if (hasGold) {
			// The amount is uniform over goldMin..goldMax inclusive: ENEMY1 gives nextInt(6) + 5,
			// which is 5 to 10.
			goldNum = SystemUtil.RANDOM.nextInt(goldMax - goldMin + 1)
					+ goldMin;
		}
	}

	/**
	 * Gives the base life for a wave number using a multiplier that steps up every five waves,
	 * with each bound inclusive. Wave 5 gives 5 * 45 = 225, wave 6 gives 6 * 55 = 330, wave 12
	 * gives 12 * 70 = 840, and anything above 45 uses 310. Zero yields zero, and negative numbers
	 * fall in the first step, giving negative life.
	 */
	public static int caluateEnemyLife(int number) {
		if (number <= 5) {
			return number * 45;
		} else if (number <= 10) {
			return number * 55;
		} else if (number <= 15) {
			return number * 70;
		} else if (number <= 20) {
			return number * 85;
		} else if (number <= 25) {
			return number * 110;
		} else if (number <= 30) {
			return number * 140;
		} else if (number <= 35) {
			return number * 175;
		} else if (number <= 40) {
			return number * 215;
		} else if (number <= 45) {
			return number * 260;
		} else {
			return number * 310;
		}
	}

	/**
	 * Each resource is built only while its static field is null, so calls after the static
	 * initializer do nothing.
	 */
	public static void initResource() {
		if (enemyWalkAnimation == null) {
			enemyWalkAnimation = new Animation[12];
			enemyWalkAnimation[0] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug1_0, R.drawable.bug1_1, R.drawable.bug1_2 });
			enemyWalkAnimation[1] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug2_0, R.drawable.bug2_1, R.drawable.bug2_2,
					R.drawable.bug2_3 });
			enemyWalkAnimation[2] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug3_0, R.drawable.bug3_1 });
			enemyWalkAnimation[3] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug4_0, R.drawable.bug4_1 });
			enemyWalkAnimation[4] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug5_0, R.drawable.bug5_1, R.drawable.bug5_2 });
			enemyWalkAnimation[5] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug6_0, R.drawable.bug6_1, R.drawable.bug6_2 });
			enemyWalkAnimation[6] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug7_0, R.drawable.bug7_1, R.drawable.bug7_2,
					R.drawable.bug7_3 });
			enemyWalkAnimation[7] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug8_0, R.drawable.bug8_1, R.drawable.bug8_2,
					R.drawable.bug8_3 });
			enemyWalkAnimation[8] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug9_0, R.drawable.bug9_1, R.drawable.bug9_2,
					R.drawable.bug9_3 });
			enemyWalkAnimation[9] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug10_0, R.drawable.bug10_1, R.drawable.bug10_2,
					R.drawable.bug10_3 });
			enemyWalkAnimation[10] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug11_0, R.drawable.bug11_1, R.drawable.bug11_2,
					R.drawable.bug11_3 });
			enemyWalkAnimation[11] = new Animation(1, 0.3f, new int[] {
					R.drawable.bug12_0, R.drawable.bug12_1, R.drawable.bug12_2,
					R.drawable.bug12_3 });
		}

		if (lifeProgessRedTexture2D == null) {
			lifeProgessRedTexture2D = Texture2D.make(R.drawable.progress_red);
		}

		if (lifeProgessGreenTexture2D == null) {
			lifeProgessGreenTexture2D = Texture2D
					.make(R.drawable.progress_green);
		}

		if (enemySlowTexture2D == null) {
			enemySlowTexture2D = Texture2D.make(R.drawable.slow_enemy);
		}
	}

	/**
	 * Restarts the looping walk animation using the same kind-to-index mapping as the constructor.
	 * stop calls it after clearing every action, so the enemy keeps animating in place.
	 */
	public void runAnim() {
		switch (enemyType) {
		case ENEMY1:
			repeatForeverAnimation(enemyWalkAnimation[0]);
			break;
		case ENEMY2:
			repeatForeverAnimation(enemyWalkAnimation[1]);
			break;
		case ENEMY3:
			repeatForeverAnimation(enemyWalkAnimation[2]);
			break;
		case ENEMY4:
			repeatForeverAnimation(enemyWalkAnimation[3]);
			break;
		case ENEMY5:
			repeatForeverAnimation(enemyWalkAnimation[4]);
			break;
		case ENEMY6:
			repeatForeverAnimation(enemyWalkAnimation[5]);
			break;
		case ENEMY7:
			repeatForeverAnimation(enemyWalkAnimation[6]);
			break;
		case ENEMY8:
			repeatForeverAnimation(enemyWalkAnimation[7]);
			break;
		case ENEMY9:
			repeatForeverAnimation(enemyWalkAnimation[8]);
			break;
		case ENEMY10:
			repeatForeverAnimation(enemyWalkAnimation[9]);
			break;
		case ENEMY11:
			repeatForeverAnimation(enemyWalkAnimation[10]);
			break;
		case ENEMY12:
			repeatForeverAnimation(enemyWalkAnimation[11]);
			break;
		}
	}

	/**
	 * Builds the health bar over the sprite. A red sprite sits at half the width and the full
	 * height, and a green ProgressTimer is placed on the same spot at the same scale. The green
	 * one is added after the red, so it draws on top.
	 */
	public void addLifeProgess() {
		Sprite lifeProigessRedSprite = (Sprite) Sprite.make(lifeProgessRedTexture2D)
				.autoRelease();
		lifeProigessRedSprite.setAnchor(0.5f, 0.5f);
		lifeProigessRedSprite.setPosition(getWidth() / 10.0f * 5,
				getHeight() * 1.0f);
		lifeProigessRedSprite.setScale(0.15f);
		addChild(lifeProigessRedSprite);

		Sprite lifeProgessGreenSprite = (Sprite) Sprite
				.make(lifeProgessGreenTexture2D).autoRelease();

		progressTimer = (ProgressTimer) ProgressTimer.make(lifeProgessGreenSprite)
				.autoRelease();
		progressTimer.setStyle(3);
		progressTimer.setAnchor(0.5f, 0.5f);
		progressTimer.setPosition(lifeProigessRedSprite.getPositionX(),
				lifeProigessRedSprite.getPositionY());
		progressTimer.setScale(0.15f);
		addChild(progressTimer);

		// Tweens from 100 to 100, so the bar starts full.
		ProgressTo progressTo = (ProgressTo) ProgressTo.make(0.2f, 100, 100).autoRelease();
		progressTimer.runAction(progressTo);
	}

	/**
	 * Subtracts the damage and tweens the green bar from the old share of totalLife to the new one
	 * over 0.1 s. With totalLife 225 and life 225, a hit of 45 moves the bar from 100 to 80. life
	 * is not clamped, so it can drop below zero, and the target percentage drops with it.
	 */
	public void hurtLife(int hurtLife) {
		int oldLife = life;
		life -= hurtLife;
		ProgressTo progressTo = (ProgressTo) ProgressTo.make(0.1f, oldLife
				/ (totalLife * 1f) * 100, life / (totalLife * 1f) * 100)
				.autoRelease();
		// Cancels any unfinished tween, so two quick hits do not run competing actions on the bar.
		progressTimer.stopAllActions();
		progressTimer.runAction(progressTo);
	}

	public void repeatForeverAnimation(Animation a) {
		Animate animate = (Animate) Animate.make(a).autoRelease();
		RepeatForever rf = (RepeatForever) RepeatForever.make(animate).autoRelease();
		runAction(rf);
	}

	/**
	 * Stores the route for a gate as fractions of the screen size, so it scales with the
	 * resolution. The first y is -10 and the last is 200 past the screen height, so both ends lie
	 * outside the screen. Gate 3 has ten points, and gates 1 and 2 have eight.
	 */
	public void iniPoint(int gate) {
		if (gate == 1) {
			points = new Point[8];
			points[0] = new Point(wySize.width * 0.53125f, -10);
			points[1] = new Point(wySize.width * 0.53125f, wySize.height
					* 0.175f);
			points[2] = new Point(wySize.width * 0.76666665f, wySize.height
					* 0.175f);
			points[3] = new Point(wySize.width * 0.76666665f, wySize.height
					* 0.675f);
			points[4] = new Point(wySize.width * 0.53125f, wySize.height
					* 0.675f);
			points[5] = new Point(wySize.width * 0.53125f, wySize.height
					* 0.47f);
			points[6] = new Point(wySize.width * 0.29375f, wySize.height
					* 0.47f);
			points[7] = new Point(wySize.width * 0.29375f,
					wySize.height + 200);
		} else if (gate == 2) {
			points = new Point[8];
			points[0] = new Point(wySize.width * 0.525f, -10);
			points[1] = new Point(wySize.width * 0.525f, wySize.height
					* 0.39625f);
			points[2] = new Point(wySize.width * 0.28958333f, wySize.height
					* 0.39625f);
			points[3] = new Point(wySize.width * 0.28958333f, wySize.height
					* 0.60625f);
			points[4] = new Point(wySize.width * 0.64166665f, wySize.height
					* 0.60625f);
			points[5] = new Point(wySize.width * 0.64166665f, wySize.height
					* 0.74375f);
			points[6] = new Point(wySize.width * 0.41666666f, wySize.height
					* 0.74375f);
			points[7] = new Point(wySize.width * 0.41666666f,
					wySize.height + 200);
		} else if (gate == 3) {
			points = new Point[10];
			points[0] = new Point(wySize.width * 0.52916664f, -10);
			points[1] = new Point(wySize.width * 0.52916664f, wySize.height
					* 0.10625f);
			points[2] = new Point(wySize.width * 0.40625f, wySize.height
					* 0.10625f);
			points[3] = new Point(wySize.width * 0.40625f, wySize.height
					* 0.46f);
			points[4] = new Point(wySize.width * 0.7604167f, wySize.height
					* 0.46f);
			points[5] = new Point(wySize.width * 0.7604167f, wySize.height
					* 0.68f);
			points[6] = new Point(wySize.width * 0.53541666f, wySize.height
					* 0.68f);
			points[7] = new Point(wySize.width * 0.53541666f, wySize.height
					* 0.82375f);
			points[8] = new Point(wySize.width * 0.17083333f, wySize.height
					* 0.82375f);
			points[9] = new Point(wySize.width * 0.17083333f,
					wySize.height + 200);
		}
		// Resets the waypoint counter for this enemy, which starts on points[0].
		nextPointIndex = 1;
	}

	/**
	 * Runs the full route from points[0]. Each leg lasts its length divided by speedX, so a
	 * 100-unit leg at speed 50 takes 2 s. The first point gets zero duration as the start.
	 */
	public void moveByPath() {
		moveByPath = MoveByPath.make();
		moveByPath.autoRelease();
		moveByPath.setAutoRotate(true, 90);
		moveByPath.addPoint(points[0].x, points[0].y, 0);
		for (int i = 1; i < points.length; i++) {
			moveByPath
					.addPoint(
							points[i].x,
							points[i].y,
							SystemUtil.distance(points[i].x, points[i].y,
									points[i - 1].x, points[i - 1].y)
									/ speedX);
		}
		runAction(moveByPath);
	}

	/**
	 * 应该在减速开始的地方调用，顺带判断是否应该添加减速的精灵
	 */
	public void moveByPathSlow() {
		// A frozen enemy is never slowed, and a second call while it is already slowed does
		// nothing.
		if (!isSlowing && !isStoping) {
			addSlowSprite2Enemy();
			isSlowing = true;
			// Stops the full-speed path and rebuilds it from the current position through the
			// remaining waypoints at a third of the speed, so each segment takes three times as
			// long. Past the last waypoint only the sprite and flag change.
			if (nextPointIndex < points.length) {
				stopAction(moveByPath);
				moveByPath = null;
				moveByPath = MoveByPath.make();
				moveByPath.autoRelease();
				moveByPath.setAutoRotate(true, 90);
				// Starts from the current position with zero duration, so the new path continues
				// without a jump.
				moveByPath.addPoint(getPositionX(), getPositionY(), 0);
				moveByPath
						.addPoint(
								points[nextPointIndex].x,
								points[nextPointIndex].y,
								SystemUtil
										.distance(points[nextPointIndex].x,
												points[nextPointIndex].y,
												getPositionX(), getPositionY())
										/ (speedX / 3));
				// Adds every later leg between consecutive waypoints, each at the reduced speed.
				for (int i = nextPointIndex; i < points.length - 1; i++) {
					moveByPath
							.addPoint(
									points[i + 1].x,
									points[i + 1].y,
									SystemUtil.distance(points[i + 1].x,
											points[i + 1].y, points[i].x,
											points[i].y)
											/ (speedX / 3));
				}
				runAction(moveByPath);
			}
		}
	}

	/**
	 * 此方法有冻结功能，应该在冻结开始处调用
	 */
	public void stop() {
		// Only the first call acts. stopAllActions also cancels the walk animation and any path,
		// so runAnim restarts the walk while the enemy stays where it is.
		if (!isStoping) {
			stopAllActions();
			isStoping = true;
			runAnim();
		}
	}

	/**
	 * 给敌人加减速精灵
	 */
	public void addSlowSprite2Enemy() {
		// The overlay is centered on the enemy at z-order 5. The reference is kept so
		// clearSlowSprite4Enemy can remove it.
		enemySlowSprite = (Sprite) Sprite.make(enemySlowTexture2D).autoRelease();
		enemySlowSprite.setAnchor(0.5f, 0.5f);
		enemySlowSprite.setPosition(getWidth() / 2, getHeight() / 2);
		enemySlowSprite.setScale(0.9f);
		addChild(enemySlowSprite, 5);
	}

	/**
	 * 取消敌人的精灵
	 */
	public void clearSlowSprite4Enemy() {
		// Repeated calls do nothing once the overlay is gone. isSlowing is left unchanged here.
		if (enemySlowSprite != null) {
			removeChild(enemySlowSprite, true);
			enemySlowSprite = null;
		}
	}

	@Override
	public void onPositionChanged(int nodePointer) {
		// Runs on each position change of the node. Once every waypoint is passed, the index stays
		// at points.length and nothing more is checked.
		if (nextPointIndex < points.length) {
			Node n = Node.from(nodePointer);
			float dinstanceX = Math.abs(n.getPositionX()
					- points[nextPointIndex].x);
			float dinstanceY = Math.abs(n.getPositionY()
					- points[nextPointIndex].y);
			// A waypoint counts as reached within 10 units on both axes, and at most one waypoint
			// advances per callback.
			if (dinstanceX <= 10 && dinstanceY <= 10) {
				nextPointIndex++;
			}
		}
	}
}
