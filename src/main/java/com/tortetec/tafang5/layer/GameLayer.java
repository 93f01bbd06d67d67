/*
 * Runs one play session of a grid-based tower defense map on the engine's node tree. A scheduled
 * timer calls checkUpdate twenty times a second; each call spawns enemies from the pending wave
 * into the on-screen list, lets each placed Hero damage enemies in range, takes a life when an
 * enemy passes the top of the screen, advances waves and finally replaces the scene with a
 * GameOverScene. Touches drive the economy: tapping a free grid cell opens hero icons, tapping an
 * icon builds a Hero for money, tapping a hero shows its range with sell and upgrade buttons, and
 * tapping dropped gold collects it. Money, life and the wave number are fields shared by the timer
 * path and the touch path. Short-lived sprites end their actions with Hide and are later removed
 * once hidden, while enemies and gold are queued in del lists and removed in batches, so no list
 * changes while it is iterated.
 */
package com.tortetec.tafang5.layer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.tortetec.tafang5.R;
import com.tortetec.tafang5.model.Enemy;
import com.tortetec.tafang5.model.EnemyEnum;
import com.tortetec.tafang5.model.Gold;
import com.tortetec.tafang5.model.Hero;
import com.tortetec.tafang5.model.HeroEnum;
import com.tortetec.tafang5.model.Icon;
import com.tortetec.tafang5.model.Position;
import com.tortetec.tafang5.scene.GameOverScene;
import com.tortetec.tafang5.util.SystemUtil;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.Hide;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Show;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLayer extends Layer implements INodeVirtualMethods {
	
	private Vibrator vibrator;
	private SharedPreferences sharedPreferences;
	
	/**
	 * Blast kinds 1 to 6; showBlast maps each to blast1Animation through blast6Animation, and
	 * showEnemyBlast picks one at random.
	 */
	public static final int BLAST_TYPE_1 = 1;
	public static final int BLAST_TYPE_2 = 2;
	public static final int BLAST_TYPE_3 = 3;
	public static final int BLAST_TYPE_4 = 4;
	public static final int BLAST_TYPE_5 = 5;
	public static final int BLAST_TYPE_6 = 6;
	
	public static final int NONE = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	
	public static final int DAO_JU_LIGHT = 1;
	public static final int DAO_JU_ICE = 2;
	public static final int DAO_JU_FIRE = 3;
	public static final int[] DAOJU_TYPE={NONE,DAO_JU_LIGHT,DAO_JU_FIRE};
	
	/**
	 * Ratings passed to GameOverScene: 0 on a loss, and 1 to 3 on a win depending on the life
	 * left.
	 */
	public static final int GATE_POINT_0 = 0;
	public static final int GATE_POINT_1 = 1;
	public static final int GATE_POINT_2 = 2;
	public static final int GATE_POINT_3 = 3;
	
	/**
	 * Size in dp of one digit cell in the num texture, used with frameAt to cut charMap2.
	 */
	public static Float NUM2_ITEM_WIDTH = ResolutionIndependent.resolveDp(59.75f);
	public static Float NUM2_ITEM_HEIGHT = ResolutionIndependent.resolveDp(62.0f);
	
	/**
	 * Size in dp of one frame of the blast texture sheet.
	 */
	public static Float BLAST_ITEM_WIDTH = ResolutionIndependent.resolveDp(100);
	public static Float BLAST_ITEM_HEIGHT = ResolutionIndependent.resolveDp(100);
	
	/**
	 * Ticks per second of the main timer. The timer period is 1/timeInterval seconds, so
	 * timeCount%timeInterval==0 holds once a second, and dividing a tick count by it gives whole
	 * seconds.
	 */
	public static int timeInterval = 20;
	/**
	 * Scale for every label built on charMap, both the balance label and the floating reward
	 * numbers.
	 */
	private static Float atlasLabekScale = 0.3f;
	private static Float heroScale = 0.7f;
	
	/**
	 * Ticks between two enemy spawns, set per wave by addEnemyByIdAndBoNum to 20, 15 or 10 ticks,
	 * that is 1, 0.75 or 0.5 seconds.
	 */
	private int addEnemyInterval = 20;
	/**
	 * Current wave number. It starts from the constructor argument and goes up by one each time a
	 * wave is fully cleared.
	 */
	private int enemyBoNum;
	/**
	 * Enemies built for the current wave that have not entered the screen yet; checkUpdate moves
	 * them one at a time, in random order, into currentEnemyList.
	 */
	private List<Enemy> enemyList = new ArrayList<Enemy>();
	/**
	 * Enemies on screen; hero targeting, the escape check and the end-of-wave test all read this
	 * list.
	 */
	private List<Enemy> currentEnemyList = new ArrayList<Enemy>();
	/**
	 * Enemies killed or escaped during this tick. cleaDelEnemy removes them from currentEnemyList
	 * and the layer, so no for-each over currentEnemyList sees that list change.
	 */
	private List<Enemy> delEnemyList = new ArrayList<Enemy>();
	
	/**
	 * Bullet sprites in flight; clearButtle drops the ones whose Hide action has already run.
	 */
	private List<Sprite> buttleList = new ArrayList<Sprite>();
	private List<Sprite> delButtleList = new ArrayList<Sprite>();
	
	/**
	 * Gold pickups on screen. Each one lowers showInterval once per game tick and is queued in
	 * delGoldList when it reaches zero or when it is tapped.
	 */
	private List<Gold> goldList = new ArrayList<Gold>();
	private List<Gold> delGoldList = new ArrayList<Gold>();
	
	private int id;
	private WYSize wySize;
	/**
	 * Money balance shown at the top. Kills, gold pickups, sales and wave bonuses raise it;
	 * building and upgrading lower it.
	 */
	private int currentGoal;//当前目标金钱
	private int totalLife;//总血量
	/**
	 * Remaining life. Each escaped enemy costs one, and the game is lost once it reaches zero.
	 */
	private int life;//现在血量
	/**
	 * Once enemyBoNum equals this and no enemies are pending or on screen, the map counts as won.
	 */
	private int totalEnemyBoNum;//敌人总波数
	
	/**
	 * Range circle, sell and upgrade buttons and their price labels for the selected hero.
	 * showHeroInfo sets them and clearHeroInfo removes and nulls them; touches are tested against
	 * them only while they are non-null.
	 */
	public Sprite circleShowSprite;//virsual
	public Sprite iconUpdateSprite;//hero upgrade
	public Sprite iconSellSprite;//hero sell
	public AtlasLabel sellAtlasLabel;
	public AtlasLabel updateAtlasLabel;
	
	/**
	 * Marker over the tapped grid cell. While it is non-null the hero icons around it are active,
	 * and buildHero reads its size and position.
	 */
	private Sprite currentPositonSprite;
	private Icon iconHero1;
	private Icon iconHero2;
	private Icon iconHero3;
	private Icon iconHero4;
	private Icon iconHero5;
	/**
	 * Cell tapped most recently; a new hero is built on this cell.
	 */
	private Position currentPositon;
	/**
	 * Hero whose info is shown; sell and upgrade taps act on it.
	 */
	private Hero currentHero;
	
	/**
	 * Label that shows the countdown between waves.
	 */
	private Label daoJIshiLabel;
	
	/**
	 * Ticks since the layer was created, incremented once per checkUpdate; every periodic action
	 * tests it modulo its own interval.
	 */
	private int timeCount = 0;
	
	/**
	 * Explosion sprites and floating money labels still playing; clearBlast and
	 * clearMoneyAtlasLabel remove the hidden ones once a second.
	 */
	private List<Sprite> blasts = new ArrayList<Sprite>();
	private List<Sprite> delBlasts = new ArrayList<Sprite>();
	private List<AtlasLabel> moneyAtlasLabels = new ArrayList<AtlasLabel>();
	private List<AtlasLabel> delMoneyAtlasLabels = new ArrayList<AtlasLabel>();
	private AtlasLabel currentGoalAtlasLabel;
	private Sprite pauseSprirte;
	/**
	 * Green life bar drawn over the red one; its percentage follows life/totalLife.
	 */
	private ProgressTimer progressTimer;
	/**
	 * Timer that calls checkUpdate; jOnExit unschedules it.
	 */
	private Timer timer;
	/**
	 * Every grid cell, 13 rows by 7 columns, in row-major order as built by addPosition.
	 */
	private List<Position> positions = new ArrayList<Position>();
	/**
	 * Highest row and column index of the grid; makeSelectHero compares a cell's colIndex with
	 * maxColIndex to lay out the icons differently in the last column.
	 */
	public int maxRowIndex;
	public int maxColIndex;
	/**
	 * Cap on enemies on screen at once; nothing spawns while currentEnemyList holds this many.
	 */
	private int allowScreenMaxBugNum;
	
	/**
	 * Placed heroes in build order; each tick they fire in this order.
	 */
	private List<Hero> heros = new ArrayList<Hero>();
	/**
	 * Used as a set of the hero types that hit something this tick, so each type's shot sound
	 * plays once per tick, however many heroes of that type fired.
	 */
	private Map<HeroEnum,HeroEnum> currentPlaySoundHeroEnumMap = new HashMap<HeroEnum, HeroEnum>();
	
	/**
	 * Static so textures and animations outlive any single GameLayer; initResource fills only the
	 * ones that are still null.
	 */
	private static Texture2D[] heroTexture2D;
	private static Texture2D[] enemyTexture2D;
	private static Texture2D buttle1Texture2D;
	private static Texture2D buttle2Texture2D;
	private static Texture2D buttle3Texture2D;
	private static Texture2D buttle4Texture2D;
	private static Texture2D buttle5Texture2D;
	private static Animation buttle5BlastAnimation;
	private static Animation buttle4BlastAnimation;
	private static Animation buttle3Animation;
	private static Animation buttle1BlastAnimation;
	private static Texture2D goldTexture2D;
	private static Texture2D zhangAiTexture2D;
	private static Texture2D[] backTexture2D;
	private static Texture2D pauseTexture2D;
	private static Texture2D gateTexture2D;
	private static Texture2D lifeProgessRedTexture2D;
	private static Texture2D lifeProgessGreenTexture2D;
	private static Texture2D currentGoalTexture2D;
	private static Texture2D numbertTexture2D;
	private static CharMap charMap;
	private static Texture2D numbert2Texture2D;
	private static CharMap charMap2;
	private static Texture2D positionTexture2D;
	private static Texture2D positionStopTexture2D;
	private static Texture2D iconHero1Texture2D;
	private static Texture2D iconHero2Texture2D;
	private static Texture2D iconHero3Texture2D;
	private static Texture2D iconHero4Texture2D;
	private static Texture2D iconHero5Texture2D;
	private static Texture2D iconHero1BlackTexture2D;
	private static Texture2D iconHero2BlackTexture2D;
	private static Texture2D iconHero3BlackTexture2D;
	private static Texture2D iconHero4BlackTexture2D;
	private static Texture2D iconHero5BlackTexture2D;
	
	private static Texture2D hero1Texture2D;
	private static Texture2D hero2Texture2D;
	private static Texture2D hero3Texture2D;
	private static Texture2D hero4Texture2D;
	private static Texture2D hero5Texture2D;
	private static Texture2D circleTexture2D;
	private static Texture2D iconSellTexture2D;
	private static Texture2D iconUpdateTexture2D;
	private static Texture2D iconUpdateBlackTexture2D;
	private static Texture2D iconUpdateMaxTexture2D;
	private static Texture2D star1Texture2D;
	private static Texture2D star2Texture2D;
	private static Texture2D star3Texture2D;
	
	
	//动画
	private static Animation blast1Animation;
	private static Animation blast2Animation;
	private static Animation blast3Animation;
	private static Animation blast4Animation;
	private static Animation blast5Animation;
	private static Animation blast6Animation;
	private static Texture2D blastAnimTexture2D;

	/**
	 * When true, wyTouchesBegan consumes every touch without acting on it.
	 */
	private boolean canNotTouchEvent = false;
	/**
	 * Countdown in ticks before the current wave starts. While it is zero or more, checkUpdate
	 * only counts it down. It starts at 120 ticks, shown as 6 down to 0 seconds, and each later
	 * wave resets it to 80.
	 */
	private int daoJIshiInterval = timeInterval*6;
	
	/**
	 * Converts a dp value to pixels through the engine's resolution helper.
	 */
	public static float DP(float num) {
		return ResolutionIndependent.resolveDp(num);
	}
	
	/**
	 * Loads each static texture, animation and character map only when its field is null, so
	 * calling it for every new GameLayer does no work after the first time. Everything is built
	 * from drawable ids in R.
	 */
	public static void initResource() {
		if (enemyTexture2D==null) {
			// Twelve enemy textures; addEnemy maps ENEMY1 to ENEMY12 onto indices 0 to 11.
			enemyTexture2D=new Texture2D[12];
			enemyTexture2D[0] = Texture2D.make(R.drawable.bug1_0);
			enemyTexture2D[1] = Texture2D.make(R.drawable.bug2_0);
			enemyTexture2D[2] = Texture2D.make(R.drawable.bug3_0);
			enemyTexture2D[3] = Texture2D.make(R.drawable.bug4_0);
			enemyTexture2D[4] = Texture2D.make(R.drawable.bug5_0);
			enemyTexture2D[5] = Texture2D.make(R.drawable.bug6_0);
			enemyTexture2D[6] = Texture2D.make(R.drawable.bug7_0);
			enemyTexture2D[7] = Texture2D.make(R.drawable.bug8_0);
			enemyTexture2D[8] = Texture2D.make(R.drawable.bug9_0);
			enemyTexture2D[9] = Texture2D.make(R.drawable.bug10_0);
			enemyTexture2D[10] = Texture2D.make(R.drawable.bug11_0);
			enemyTexture2D[11] = Texture2D.make(R.drawable.bug12_0);
		}
		
		if (heroTexture2D==null) {
			heroTexture2D=new Texture2D[5];
			heroTexture2D[0] = Texture2D.make(R.drawable.hero1);
			heroTexture2D[1] = Texture2D.make(R.drawable.hero2);
			heroTexture2D[2] = Texture2D.make(R.drawable.hero3);
			heroTexture2D[3] = Texture2D.make(R.drawable.hero4);
			heroTexture2D[4] = Texture2D.make(R.drawable.hero5);
		}
		
		if (buttle1Texture2D==null) {
			buttle1Texture2D = Texture2D.make(R.drawable.buttle1);
		}
		
		if (buttle2Texture2D==null) {
			buttle2Texture2D = Texture2D.make(R.drawable.buttle2);
		}
		
		if (buttle3Texture2D==null) {
			buttle3Texture2D = Texture2D.make(R.drawable.buttle3anim1);
		}
		
		if (buttle4Texture2D==null) {
			buttle4Texture2D = Texture2D.make(R.drawable.buttle4);
		}
		
		if (buttle5Texture2D==null) {
			buttle5Texture2D = Texture2D.make(R.drawable.buttle5);
		}
		
		// Animation that makeButtleEffect shows at the hero for HERO3 shots; the three blast
		// animations below play at hit points through showButtleBlast.
		if (buttle3Animation==null) {
			buttle3Animation = new Animation(3,0.05f, new int[]{
					R.drawable.buttle3anim1,
					R.drawable.buttle3anim2,
					R.drawable.buttle3anim3,
					R.drawable.buttle3anim4,
					R.drawable.buttle3anim5,
					R.drawable.buttle3anim6,
					R.drawable.buttle3anim7,
					R.drawable.buttle3anim8,
					R.drawable.buttle3anim9
			});
		}
		
		if (buttle1BlastAnimation==null) {
			buttle1BlastAnimation = new Animation(3,0.05f, new int[]{
					R.drawable.buttle1_blast_anim1,
					R.drawable.buttle1_blast_anim2,
					R.drawable.buttle1_blast_anim3,
					R.drawable.buttle1_blast_anim4,
					R.drawable.buttle1_blast_anim5,
					R.drawable.buttle1_blast_anim6
			});
		}
		
		if (buttle4BlastAnimation==null) {
			buttle4BlastAnimation = new Animation(3,0.04f, new int[]{
					R.drawable.buttle4_blast_anim1,
					R.drawable.buttle4_blast_anim2,
					R.drawable.buttle4_blast_anim3,
					R.drawable.buttle4_blast_anim4,
					R.drawable.buttle4_blast_anim5,
					R.drawable.buttle4_blast_anim6,
					R.drawable.buttle4_blast_anim7
			});
		}
		
		if (buttle5BlastAnimation==null) {
			buttle5BlastAnimation = new Animation(3,0.05f, new int[]{
					R.drawable.buttle5_blast_anim1,
					R.drawable.buttle5_blast_anim2,
					R.drawable.buttle5_blast_anim3,
					R.drawable.buttle5_blast_anim4,
					R.drawable.buttle5_blast_anim5,
					R.drawable.buttle5_blast_anim6,
					R.drawable.buttle5_blast_anim7
			});
		}
		if (goldTexture2D==null) {
			goldTexture2D= Texture2D.make(R.drawable.jinbi);
		}
		if (zhangAiTexture2D==null) {
			zhangAiTexture2D= Texture2D.make(R.drawable.zhangai);
		}
		// One background per map; the constructor picks backTexture2D[id-1].
		if (backTexture2D==null) {
			backTexture2D=new Texture2D[3];
			backTexture2D[0] = Texture2D.make(R.drawable.bg_rungame1);
			backTexture2D[1] = Texture2D.make(R.drawable.bg_rungame2);
			backTexture2D[2] = Texture2D.make(R.drawable.bg_rungame3);
		}
		if (pauseTexture2D==null) {
			pauseTexture2D = Texture2D.make(R.drawable.game_pause);
		}
		if (gateTexture2D==null) {
			gateTexture2D = Texture2D.make(R.drawable.level_selection);
		}
		if (lifeProgessRedTexture2D==null) {
			lifeProgessRedTexture2D = Texture2D.make(R.drawable.life);
		}
		if (lifeProgessGreenTexture2D==null) {
			lifeProgessGreenTexture2D = Texture2D.make(R.drawable.life_green);
		}
		if (blastAnimTexture2D==null) {
			blastAnimTexture2D = Texture2D.make(R.drawable.blast);
		}
		
		// Each blastN animation takes four frames of the blast sheet at 0.1 seconds apiece, cut
		// with frameAt using first argument 0 to 3 and second argument N.
		if (blast1Animation==null) {
			blast1Animation = new Animation(1);
			blast1Animation.addFrame(0.1f, SystemUtil.frameAt(0, 1,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(1, 1,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(2, 1,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 1,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT));
		}
		if (blast2Animation==null) {
			blast2Animation = new Animation(1);
			blast2Animation.addFrame(0.1f, SystemUtil.frameAt(0, 2,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(1, 2,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(2, 2,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 2,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT));
		}
		if (blast3Animation==null) {
			blast3Animation = new Animation(1);
			blast3Animation.addFrame(0.1f, SystemUtil.frameAt(0, 3,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(1, 3,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(2, 3,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 3,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT));
		}
		if (blast4Animation==null) {
			blast4Animation = new Animation(1);
			blast4Animation.addFrame(0.1f, SystemUtil.frameAt(0, 4,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(1, 4,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(2, 4,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 4,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT));
		}
		if (blast5Animation==null) {
			blast5Animation = new Animation(1);
			blast5Animation.addFrame(0.1f, SystemUtil.frameAt(0, 5,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(1, 5,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(2, 5,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 5,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT));
		}
		if (blast6Animation==null) {
			blast6Animation = new Animation(1);
			blast6Animation.addFrame(0.1f, SystemUtil.frameAt(0, 6,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(1, 6,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(2, 6,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 6,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT));
		}
		if (currentGoalTexture2D==null) {
			currentGoalTexture2D = Texture2D.make(R.drawable.money);
		}
		if (numbertTexture2D==null) {
			numbertTexture2D = Texture2D.make(R.drawable.add_num);
		}
		
		// Digit glyphs sit in one row of 33 by 38 dp cells. The glyph for digit d starts at x =
		// 33*d dp, so '7' starts at 231 dp.
		if (charMap==null) {
			charMap = CharMap.make();
			charMap.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '0');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(33), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '1');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(66), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '2');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(99), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '3');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(132), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '4');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(165), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '5');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(198), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '6');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(231), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '7');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(264), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '8');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(297), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '9');
			
		}
		
		if (numbert2Texture2D==null) {
			numbert2Texture2D= Texture2D.make(R.drawable.num);
		}
		// The num texture holds four digits per row, so digit d is cut with frameAt(d%4, d/4,
		// ...); for example '9' comes from column 1, row 2.
		if (charMap2==null) {
			charMap2 = CharMap.make();
			charMap2.mapChar(SystemUtil.frameAt(0, 0, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '0');
			charMap2.mapChar(SystemUtil.frameAt(1, 0, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '1');
			charMap2.mapChar(SystemUtil.frameAt(2, 0, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '2');
			charMap2.mapChar(SystemUtil.frameAt(3, 0, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '3');
			charMap2.mapChar(SystemUtil.frameAt(0, 1, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '4');
			charMap2.mapChar(SystemUtil.frameAt(1, 1, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '5');
			charMap2.mapChar(SystemUtil.frameAt(2, 1, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '6');
			charMap2.mapChar(SystemUtil.frameAt(3, 1, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '7');
			charMap2.mapChar(SystemUtil.frameAt(0, 2, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '8');
			charMap2.mapChar(SystemUtil.frameAt(1, 2, NUM2_ITEM_WIDTH,NUM2_ITEM_HEIGHT), '9');
		}
		if (positionTexture2D==null) {
			positionTexture2D= Texture2D.make(R.drawable.position);
		}
		if (positionStopTexture2D==null) {
			positionStopTexture2D= Texture2D.make(R.drawable.position_stop);
		}
		if (iconHero1Texture2D==null) {
			iconHero1Texture2D= Texture2D.make(R.drawable.icon_hero1);
		}
		if (iconHero2Texture2D==null) {
			iconHero2Texture2D= Texture2D.make(R.drawable.icon_hero2);
		}
		if (iconHero3Texture2D==null) {
			iconHero3Texture2D= Texture2D.make(R.drawable.icon_hero3);
		}
		if (iconHero4Texture2D==null) {
			iconHero4Texture2D= Texture2D.make(R.drawable.icon_hero4);
		}
		if (iconHero5Texture2D==null) {
			iconHero5Texture2D= Texture2D.make(R.drawable.icon_hero5);
		}
		if (iconHero1BlackTexture2D==null) {
			iconHero1BlackTexture2D= Texture2D.make(R.drawable.icon_hero1_black);
		}
		if (iconHero2BlackTexture2D==null) {
			iconHero2BlackTexture2D= Texture2D.make(R.drawable.icon_hero2_black);
		}
		if (iconHero3BlackTexture2D==null) {
			iconHero3BlackTexture2D= Texture2D.make(R.drawable.icon_hero3_black);
		}
		if (iconHero4BlackTexture2D==null) {
			iconHero4BlackTexture2D= Texture2D.make(R.drawable.icon_hero4_black);
		}
		if (iconHero5BlackTexture2D==null) {
			iconHero5BlackTexture2D= Texture2D.make(R.drawable.icon_hero5_black);
		}
		if (hero1Texture2D==null) {
			hero1Texture2D= Texture2D.make(R.drawable.hero1);
		}
		if (hero2Texture2D==null) {
			hero2Texture2D= Texture2D.make(R.drawable.hero2);
		}
		if (hero3Texture2D==null) {
			hero3Texture2D= Texture2D.make(R.drawable.hero3);
		}
		if (hero4Texture2D==null) {
			hero4Texture2D= Texture2D.make(R.drawable.hero4);
		}
		if (hero5Texture2D==null) {
			hero5Texture2D= Texture2D.make(R.drawable.hero5);
		}
		
		if (circleTexture2D==null) {
			circleTexture2D= Texture2D.make(R.drawable.circle);
		}
		if (iconSellTexture2D==null) {
			iconSellTexture2D= Texture2D.make(R.drawable.icon_sell);
		}
		if (iconUpdateTexture2D==null) {
			iconUpdateTexture2D= Texture2D.make(R.drawable.icon_update);
		}
		if (iconUpdateBlackTexture2D==null) {
			iconUpdateBlackTexture2D= Texture2D.make(R.drawable.icon_update_black);
		}
		if (iconUpdateMaxTexture2D==null) {
			iconUpdateMaxTexture2D= Texture2D.make(R.drawable.icon_update_max);
		}
		
		if (star1Texture2D==null) {
			star1Texture2D= Texture2D.make(R.drawable.star1);
		}
		if (star2Texture2D==null) {
			star2Texture2D= Texture2D.make(R.drawable.star2);
		}
		if (star3Texture2D==null) {
			star3Texture2D= Texture2D.make(R.drawable.star3);
		}
		
	}
	
	/**
	 * id selects the map, from 1 to 3 since it indexes backTexture2D[id-1], and also its
	 * unbuildable cells. enemyBoNum is the starting wave, which is built immediately. Play starts
	 * with 220 money, 20 life, 50 waves and at most 10 enemies on screen.
	 */
	public GameLayer(int id,int enemyBoNum) {
		autoRelease(true);
		// Resources must be loaded before any sprite below uses them.
		initResource();
		this.id = id;
		this.enemyBoNum = enemyBoNum;
		
		// Used to vibrate the device each time an enemy escapes.
		vibrator = (Vibrator) Director.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);  
		wySize = Director.getInstance().getWindowSize();
		// Registers this object with the engine as the INodeVirtualMethods handler. That is how
		// the j* overrides below are reached, including jOnExit, which stops the timer.
		setJavaVirtualMethods(this);
		
		setNoDraw(true);
		setTouchEnabled(true);
		//init data
		allowScreenMaxBugNum = 10;//可以同时出现的敌人
		currentGoal = 220;//目标金钱
		totalLife = 20;//血量
		life = totalLife;
		totalEnemyBoNum = 50;//总共敌人的波数
		
		// The background is stretched over the window rather than tiled.
		TiledSprite backTiledSprite = (TiledSprite) TiledSprite.make(backTexture2D[this.id-1]).autoRelease();
		backTiledSprite.setTileDirection(false, false);
		backTiledSprite.setStretch(true);
		addChild(backTiledSprite,-1);
		
		Float scale = 0.4f;
		Sprite cgSprite = (Sprite) Sprite.make(currentGoalTexture2D).autoRelease();
		cgSprite.setScale(scale);
		
		// HUD items sit at 29/30 of the window height; the money icon is placed 30 px left of
		// center.
		cgSprite.setPosition(wySize.width/2-30, wySize.height/30*29);
		addChild(cgSprite);
		
		currentGoalAtlasLabel = (AtlasLabel) AtlasLabel.make("0", numbertTexture2D, charMap).autoRelease();
		currentGoalAtlasLabel.setAnchor(0, 0.5f);
		// Anchored at its left middle, the balance label starts 15 px right of the scaled money
		// icon's right edge.
		currentGoalAtlasLabel.setPosition(cgSprite.getPositionX()+cgSprite.getWidth()*scale/2+15, cgSprite.getPositionY());
		
		
		currentGoalAtlasLabel.setScale(atlasLabekScale);
		addChild(currentGoalAtlasLabel);
		
		daoJIshiLabel = (Label) Label.make("", 20).autoRelease();
		daoJIshiLabel.setAnchor(0.5f, 0.5f);
		daoJIshiLabel.setPosition(wySize.width/2, 150);
		addChild(daoJIshiLabel,5);
		
		scale = 0.3f;
		Sprite gateSprite = (Sprite) Sprite.make(gateTexture2D).autoRelease();
		// The map badge hangs from its right edge, 5 px inside the window. Its number label is
		// centered on the scaled badge, and the pause button sits 20 px to its left.
		gateSprite.setAnchor(1, 0.5f);
		gateSprite.setPosition(wySize.width-5, wySize.height/30*29);
		
		gateSprite.setScale(scale);
		addChild(gateSprite);
		
		Label text = (Label) Label.make((this.id+""), 12).autoRelease();
		text.setPosition(gateSprite.getPositionX()-gateSprite.getWidth()*scale/2, gateSprite.getPositionY()-2);
		addChild(text);
		
		pauseSprirte = (Sprite) Sprite.make(pauseTexture2D).autoRelease();
		pauseSprirte.setAnchor(1f, 0.5f);
		pauseSprirte.setPosition(gateSprite.getPositionX()-gateSprite.getWidth()*scale-20, gateSprite.getPositionY());
		pauseSprirte.setScale(0.5f);
		addChild(pauseSprirte);
		
		scale = 0.8f;
		Sprite progressRedSprite = (Sprite) Sprite.make(lifeProgessRedTexture2D).autoRelease();		
		progressRedSprite.setAnchor(0.5f, 1f);
		// The red bar is the full-length background. The ProgressTimer that wraps the green
		// texture is drawn over it at the same anchor, position and scale, so green covers only
		// the life share.
		progressRedSprite.setPosition(10+progressRedSprite.getWidth()*scale, wySize.height-10);
		progressRedSprite.setScale(scale);
		addChild(progressRedSprite);
		
		Sprite progressGreenSprite = (Sprite) Sprite.make(lifeProgessGreenTexture2D).autoRelease();
		progressTimer = (ProgressTimer) ProgressTimer.make(progressGreenSprite).autoRelease();
		progressTimer.setStyle(6);
		progressTimer.setAnchor(0.5f, 1f);
		progressTimer.setPosition(progressRedSprite.getPositionX(), progressRedSprite.getPositionY());
		progressTimer.setScale(scale);
		addChild(progressTimer);
		// Fills the bar to 100 percent over 0.2 seconds at start.
		ProgressTo progressTo = (ProgressTo) ProgressTo.make(0.2f, 100, 100).autoRelease();
		progressTimer.runAction(progressTo);
		
		// The starting wave and the grid are built before the timer is scheduled, so the first
		// tick finds them ready.
		addEnemyByIdAndBoNum(this.id,this.enemyBoNum);
		addPosition();
		
		// The method is looked up by this signature string and called with 0.0f and 1, so
		// checkUpdate must keep its (float,int) parameters.
		TargetSelector target = new TargetSelector(this,"checkUpdate(float,int)", new Object[] { 0.0f,1 });
		// Fires every 1/20 second.
		timer = (Timer) new Timer(target,1f / timeInterval).autoRelease(); 
		Scheduler.getInstance().schedule(timer);
			
	}
	
	/**
	 * Main game tick. While a countdown runs (daoJIshiInterval>=0) it only updates the countdown
	 * label. Otherwise it spawns enemies, lets heroes fire, removes dead and escaped enemies and
	 * ages gold; once a second it also sweeps finished effects and decides on wave advance, win
	 * and loss.
	 */
	public void checkUpdate(float delta,int v)
	{
		timeCount++;
		// Redrawn on every tick, countdowns included, because touches can change the balance at
		// any time.
		currentGoalAtlasLabel.setText(": "+currentGoal);
		// Runs before the countdown test, so gold tapped during a countdown still leaves the
		// screen.
		cleaDelGold();
		
		if (daoJIshiInterval<0) {
			
			// Finished blasts and money labels are swept only once a second.
			if (timeCount%timeInterval==0) {
				clearMoneyAtlasLabel();
				clearBlast();
			}
			// Spawns one enemy every addEnemyInterval ticks, but only while fewer than
			// allowScreenMaxBugNum are on screen and the wave still has pending enemies. rs is
			// uniform over 0 to size-1, so enemies enter in random order.
			if (timeCount%addEnemyInterval==0&&currentEnemyList.size()<allowScreenMaxBugNum&&enemyList.size()>0) {
				int min = 0;
				int max = enemyList.size()-1;
				int rs = min + SystemUtil.RANDOM.nextInt(max-min+1);
				Enemy enemy = enemyList.get(rs);
				enemyList.remove(enemy);
				currentEnemyList.add(enemy);
				enemy.moveByPath();
				// Added at z -1, below nodes added at the default order.
				addChild(enemy,-1);
			}
			
			// Rebuilt on every tick, so only the types that fired in this tick make a sound.
			currentPlaySoundHeroEnumMap.clear();
			for (Hero hero : heros) {
				// bulletInterval is the hero's fire period in ticks; at 20 ticks per second, a
				// value of 10 fires twice a second.
				if (timeCount%hero.bulletInterval==0) {
					boolean isThisHeroFirstFire = true;
					for (Enemy enemy : currentEnemyList) {
						// An enemy killed earlier in this tick stays in the list until
						// cleaDelEnemy runs, so this life test keeps it from being hit or rewarded
						// again.
						if (enemy.life>0) {
							// Range is half the hero's scope, scaled by height/800 on windows
							// taller than 800 px. A scope of 200 on a 1280 px tall window gives
							// 100/800*1280 = 160. The test below is a square of that half-width
							// centered on the hero.
							Float radius = hero.getCurrentButtleScope()/2.0f;
							if (wySize.height>800) {
								radius = radius/800*wySize.height;
							}
							if(enemy.getPositionX()>=hero.getPositionX()-radius
									&&enemy.getPositionX()<=hero.getPositionX()+radius
									&&enemy.getPositionY()>=hero.getPositionY()-radius
									&&enemy.getPositionY()<=hero.getPositionY()+radius){
								// Records this type for playCurrentButtleSound.
								if (currentPlaySoundHeroEnumMap.get(hero.heroType)==null) {
									currentPlaySoundHeroEnumMap.put(hero.heroType, hero.heroType);
								}
								
								letHeroRotationEnemy(hero,enemy);
								
								// Only one bullet sprite per hero per firing tick, even when HERO3
								// hits several enemies.
								if (isThisHeroFirstFire) {
									makeButtleEffect(hero,enemy);
									isThisHeroFirstFire = false;
								}
								heroHurtEnemy(hero,enemy);
								// HERO3 damages every enemy in range; every other type stops at
								// the first enemy found in list order.
								if(hero.heroType != HeroEnum.HERO3){
									break;
								}
							}
						}
					}
				}
				
			}
			
			playCurrentButtleSound();//播放当前子弹音效
			
			// Bullets are swept on every tick, since each one lives only for a short move or
			// animation.
			clearButtle();
			
			// Removes the enemies heroes killed during this tick before the escape scan below, so
			// a dead enemy is not also counted as escaped.
			cleaDelEnemy();
			
			
			if (currentEnemyList.size()>0) {
				for (Enemy bug : currentEnemyList) {
					// An enemy whose y passes 10 px beyond the top edge counts as escaped.
					if (bug.getPositionY()>wySize.height+10) {
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.taopao);
						}
						
						vibrator.vibrate( 50); 
						int oldLife = life;
						life--;
						// Animates the bar from the old life share to the new one; with totalLife
						// 20, going from 20 to 19 runs from 100 to 95 percent. Running actions are
						// stopped first so two escapes close together do not animate against each
						// other.
						ProgressTo progressTo = (ProgressTo) ProgressTo.make(0.2f, oldLife/(totalLife*1.0f)*100, life/(totalLife*1.0f)*100).autoRelease();
						progressTimer.stopAllActions();
						progressTimer.runAction(progressTo);
						
						delEnemyList.add(bug);
					}
				}
			}
			
			// Removes escaped enemies so the end-of-wave test below sees the true count.
			cleaDelEnemy();
			
			if (goldList.size()>0) {
				for (Gold gold : goldList) {
					// Gold lifetime is counted in ticks, and only while no countdown runs.
					gold.showInterval--;
					if (gold.showInterval<=0) {
						delGoldList.add(gold);
					}
				}
			}
			
			
			if (timeCount%timeInterval==0) {
				// The wave is cleared and more waves remain. This starts an 80-tick countdown,
				// advances the wave and grants enemyBoNum*2+50 after the increment, so clearing
				// wave 3 adds 4*2+50 = 58. The return skips the win and loss tests for this tick.
				if (enemyList.size()==0&&currentEnemyList.size()==0&&enemyBoNum<totalEnemyBoNum) {
					daoJIshiInterval = timeInterval*4;
					
					enemyBoNum++;
					currentGoal+= enemyBoNum*2+50;
					addEnemyByIdAndBoNum(this.id,this.enemyBoNum);
					return;
				}
				
				// The last wave is cleared. The rating is 3 if life is at least half of totalLife,
				// 2 if it is at least a third, else 1, all with integer division. With totalLife
				// 20 the limits are 10 and 6, so life 7 rates 2. This test comes before the life
				// test, so it decides the result whenever both conditions hold in the same tick.
				if (enemyList.size()==0&&currentEnemyList.size()==0&&totalEnemyBoNum==enemyBoNum) {
					int rs = GATE_POINT_0;
					if (life>=totalLife/2) {
						rs = GATE_POINT_3;
					}else {
						if (life>=totalLife/3) {
							rs = GATE_POINT_2;
						}else {
							rs = GATE_POINT_1;
						}
					}
					
					// Returning right after replaceScene keeps this tick from doing more work on
					// the layer; jOnExit then unschedules the timer.
					Director.getInstance().replaceScene(new GameOverScene(this.id, true,rs));
					return;
				}
				
				
				// A loss is checked only on the once-a-second ticks.
				if (life<=0) {
					Director.getInstance().replaceScene(new GameOverScene(this.id, false,GATE_POINT_0));
					return;
				}
			}
			
		}else {
			// Countdown branch. The label is shown and reads whole seconds, so 80 ticks show 4. It
			// is hidden on the tick the counter reaches 0, and the next decrement to -1 hands
			// control to the game branch.
			if (!daoJIshiLabel.isVisible()) {
				Show show = (Show) Show.make().autoRelease();
				daoJIshiLabel.runAction(show);
			}
			daoJIshiLabel.setText("Next("+enemyBoNum+"/"+totalEnemyBoNum+")："+(daoJIshiInterval/timeInterval));
			if (daoJIshiInterval==0) {
				if (daoJIshiLabel.isVisible()) {
					Hide hide = (Hide) Hide.make().autoRelease();
					daoJIshiLabel.runAction(hide);
				}
				
			}
			daoJIshiInterval--;
		}
		
	}
	
	
	
	/**
	 * Plays a one-shot hit effect: a sprite that runs the animation and then hides, tracked in
	 * blasts so clearBlast can remove it.
	 */
	public void showButtleBlast(Texture2D texture2D,Animation animation,float x, float y,float scale) {
		
		Sprite sprite = (Sprite) Sprite.make(texture2D).autoRelease();
		sprite.setPosition(x, y);
		sprite.setScale(scale);
		
		addChild(sprite);
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		Hide hide = (Hide) Hide.make().autoRelease();
		Sequence sequence = (Sequence) Sequence.make(animate,hide).autoRelease();
		sprite.runAction(sequence);
		blasts.add(sprite);
	}
	
	/**
	 * Plays one shot sound for each hero type recorded in this tick; keys other than HERO1 to
	 * HERO5 play nothing.
	 */
	public void playCurrentButtleSound() {
		for (HeroEnum heroEnum : currentPlaySoundHeroEnumMap.keySet()) {
			if (heroEnum==HeroEnum.HERO1) {
				newTheadToPlaySound(R.raw.buttle1);
			}else if (heroEnum==HeroEnum.HERO2) {
				newTheadToPlaySound(R.raw.buttle2);
			}else if (heroEnum==HeroEnum.HERO3) {
				newTheadToPlaySound(R.raw.buttle3);
			}else if (heroEnum==HeroEnum.HERO4) {
				newTheadToPlaySound(R.raw.buttle4);
			}else if (heroEnum==HeroEnum.HERO5) {
				newTheadToPlaySound(R.raw.buttle5);
			}
		}
	}
	
	/**
	 * Starts a new thread for each sound so playEffect runs outside the game tick; nothing plays
	 * when sound is off.
	 */
	public void newTheadToPlaySound(final int rawID) {
		if (SystemUtil.isSondOpen) {
			new Thread(){
				@Override
				public void run() {
					AudioManager.playEffect(rawID);
				}	
			}.start();
		}
	}
	
	/**
	 * Applies one hit from hero to enemy, with an extra effect chosen by type. HERO1 and HERO5
	 * show a hit blast, HERO2 calls moveByPathSlow, HERO4 shows a blast and may stop the enemy,
	 * and HERO3 adds nothing. Damage follows in every case. A kill pays enemy.price into the
	 * balance, shows a random explosion, may drop gold and queues the enemy for removal.
	 */
	public void heroHurtEnemy(Hero hero,Enemy enemy){
		if (hero.heroType==HeroEnum.HERO1) {
			showButtleBlast(buttle1Texture2D,buttle1BlastAnimation,enemy.getPositionX(),enemy.getPositionY(),0.5f);
		}else if(hero.heroType==HeroEnum.HERO2){
			enemy.moveByPathSlow();
		}else if(hero.heroType==HeroEnum.HERO3){
		}else if(hero.heroType==HeroEnum.HERO4){
			showButtleBlast(buttle4Texture2D,buttle4BlastAnimation,enemy.getPositionX(),enemy.getPositionY(),0.3f);
			// nextInt(20) returns 0 to 19, so the stop happens on one roll in twenty.
			int rs = SystemUtil.RANDOM.nextInt(20);//5%
			if (rs==0) {
				enemy.stop();
			}
		}else {
			showButtleBlast(buttle5Texture2D,buttle5BlastAnimation,enemy.getPositionX(),enemy.getPositionY(),0.5f);
		}
		enemy.hurtLife(hero.getCurrentButtlePower());
		if (enemy.life<=0) {//enemy is die
			showEnemyMoney(enemy.getPositionX(),enemy.getPositionY(),enemy.price);//显示得到的金钱
			showEnemyBlast(enemy.getPositionX(),enemy.getPositionY(),enemy.enemyType);//显示爆炸
			makeGold(enemy);		
			newTheadToPlaySound(R.raw.get2);
			delEnemyList.add(enemy);
		}
	}
	
	/**
	 * Turns every hero except HERO3 toward the enemy. The angle from getAngle is remapped: a
	 * positive value a becomes 360-a and a negative one becomes -a, then 90 is added. So 30 gives
	 * 330+90 = 420, and -45 gives 45+90 = 135.
	 */
	public void letHeroRotationEnemy(Hero hero,Enemy enemy){
		if(hero.heroType!=HeroEnum.HERO3){
			Float add = 90.0f;
			float angel = (float) SystemUtil.getAngle(hero.getPositionX(), hero.getPositionY(), enemy.getPositionX(), enemy.getPositionY());
			if (angel>=0) {
				angel = 360-angel;
			}else {
				angel = -angel;
			}
			hero.setRotation(angel+add);	
		}	
	}
	
	/**
	 * Creates the visible shot for a hero's first hit in a tick and tracks it in buttleList. HERO3
	 * plays its animation in place at the hero. Every other type flies from the hero to the
	 * enemy's current spot in 0.1 seconds, turned toward that spot, and then hides.
	 */
	public void makeButtleEffect(Hero hero,Enemy enemy){
		Sprite sprite;		
		if (hero.heroType==HeroEnum.HERO1) {
			sprite = (Sprite) Sprite.make(buttle1Texture2D).autoRelease();
		}else if(hero.heroType==HeroEnum.HERO2){
			sprite = (Sprite) Sprite.make(buttle2Texture2D).autoRelease();
		}else if(hero.heroType==HeroEnum.HERO3){
			sprite = (Sprite) Sprite.make(buttle3Texture2D).autoRelease();
		}else if(hero.heroType==HeroEnum.HERO4){
			sprite = (Sprite) Sprite.make(buttle4Texture2D).autoRelease();
		}else {
			sprite = (Sprite) Sprite.make(buttle5Texture2D).autoRelease();
		}
		Sequence sequence = null;
		
		if(hero.heroType!=HeroEnum.HERO3){
			MoveTo moveTo = (MoveTo) MoveTo.make(0.1f, hero.getPositionX(), hero.getPositionY(), enemy.getPositionX(), enemy.getPositionY()).autoRelease();
			moveTo.setPinPoint(enemy.getPositionX(), enemy.getPositionY());
			moveTo.setPinAngleDelta(90);
			Hide hide = (Hide) Hide.make().autoRelease();
			
			sequence = (Sequence) Sequence.make(moveTo, hide).autoRelease();
			sprite.setScale(0.3f);
		}else{
			Animate animate= (Animate) Animate.make(buttle3Animation).autoRelease();
			Hide hide = (Hide) Hide.make().autoRelease();
			sequence = (Sequence) Sequence.make(animate, hide).autoRelease();
			sprite.setScale(0.8f);
		}
		
		sprite.setPosition(hero.getPositionX(), hero.getPositionY());
		addChild(sprite,-1);
		sprite.runAction(sequence);
		buttleList.add(sprite);
	}
	

	/**
	 * Refills enemyList for wave boNum, discarding anything still pending. Waves up to 10 spawn
	 * every 20 ticks, waves 11 to 20 every 15, and later ones every 10. Waves 1 to 12 hold a fixed
	 * number of a single type (wave 5 is 11 of ENEMY5); any other wave goes to addRandomEnemy.
	 */
	public void addEnemyByIdAndBoNum(int id,int boNum){
		enemyList.clear();
		
		if (boNum<=10) {
			addEnemyInterval = 20;
		}else if (boNum<=20) {
			addEnemyInterval = 15;
		}else {
			addEnemyInterval = 10;
		}
		
		if (boNum==1) {
			addEnemy(8,EnemyEnum.ENEMY1,id,boNum);
		}else if (boNum==2) {
			addEnemy(9,EnemyEnum.ENEMY2,id,boNum);
		}
		else if (boNum==3) {
			addEnemy(10,EnemyEnum.ENEMY3,id,boNum);
		}else if (boNum==4) {
			addEnemy(10,EnemyEnum.ENEMY4,id,boNum);
		}else if (boNum==5) {
			addEnemy(11,EnemyEnum.ENEMY5,id,boNum);
		}else if (boNum==6) {
			addEnemy(11,EnemyEnum.ENEMY6,id,boNum);
		}else if (boNum==7) {
			addEnemy(12,EnemyEnum.ENEMY7,id,boNum);
		}else if (boNum==8) {
			addEnemy(12,EnemyEnum.ENEMY8,id,boNum);
		}else if (boNum==9) {
			addEnemy(13,EnemyEnum.ENEMY9,id,boNum);
		}else if (boNum==10) {
			addEnemy(13,EnemyEnum.ENEMY10,id,boNum);
		}else if (boNum==11) {
			addEnemy(7,EnemyEnum.ENEMY11,id,boNum);
		}else if (boNum==12) {
			addEnemy(2,EnemyEnum.ENEMY12,id,boNum);
		}
		else {//other
			addRandomEnemy(id,boNum);
		}
	}
	
	/**
	 * Waves that are multiples of ten hold boNum/10+1 ENEMY12, so wave 30 gives 4. Other waves
	 * hold 10+boNum/2 single enemies, so wave 13 gives 16, each of a randomly drawn type.
	 */
	public void addRandomEnemy(int id,int boNum) {
		
		int num = 10+boNum/2;
		if (boNum%10==0) {
			addEnemy(boNum/10+1,EnemyEnum.ENEMY12,id,boNum);
		}else {
			for (int i = 0; i < num; i++) {
				int min = 0;
				int max = EnemyEnum.values().length-1;
				int rs = SystemUtil.RANDOM.nextInt(max-min);
				addEnemy(1,EnemyEnum.values()[rs],id,boNum);
			}
		}
	}
	
	/**
	 * Builds num enemies of one type for the given map and wave and appends them to enemyList;
	 * they appear only when checkUpdate spawns them.
	 */
	public void addEnemy(int num,EnemyEnum enemyEnum,int id,int boNum) {
		for (int i = 0; i < num; i++) {
			Enemy bug = null;
			switch (enemyEnum) {
			case ENEMY1:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY1, enemyTexture2D[0],id,boNum).autoRelease(true);
				break;
			case ENEMY2:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY2, enemyTexture2D[1],id,boNum).autoRelease(true);
				break;
			case ENEMY3:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY3, enemyTexture2D[2],id,boNum).autoRelease(true);
				break;
			case ENEMY4:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY4, enemyTexture2D[3],id,boNum).autoRelease(true);
				break;
			case ENEMY5:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY5, enemyTexture2D[4],id,boNum).autoRelease(true);
				break;
			case ENEMY6:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY6, enemyTexture2D[5],id,boNum).autoRelease(true);
				break;
			case ENEMY7:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY7, enemyTexture2D[6],id,boNum).autoRelease(true);
				break;
			case ENEMY8:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY8, enemyTexture2D[7],id,boNum).autoRelease(true);
				break;
			case ENEMY9:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY9, enemyTexture2D[8],id,boNum).autoRelease(true);
				break;
			case ENEMY10:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY10, enemyTexture2D[9],id,boNum).autoRelease(true);
				break;
			case ENEMY11:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY11, enemyTexture2D[10],id,boNum).autoRelease(true);
				break;
			case ENEMY12:
				bug = (Enemy) new Enemy(EnemyEnum.ENEMY12, enemyTexture2D[11],id,boNum).autoRelease(true);
				break;

			default:
				break;
			}
			
			enemyList.add(bug);
		}
		
	}
	
	/**
	 * Creates one grid cell. Coordinates are given on a 480 by 800 layout with y measured
	 * downward, then scaled to the window with y flipped to the engine's upward axis. On a 720 by
	 * 1280 window, x 81 and y 84 become 121.5 and (800-84)/800*1280 = 1145.6. Cells draw at z -10,
	 * under everything else.
	 */
	public Position makePositionByGY(float u, float v, float w, float h,float x,float y, int rowIndex, int colIndex) {

		Position position = (Position) new Position(zhangAiTexture2D, rowIndex, colIndex).autoRelease(true);
		position.setAnchor(u,v);
		position.setContentSize(w/480*wySize.width, h/800*wySize.height);
		position.setAutoFit(true);
		position.setPosition(x/480*wySize.width,(800-y)/800*wySize.height);
		addChild(position,-10);
		return position;
	}
	
	/**
	 * Marks the cells of map id that heroes may not use. Cells not listed here, and every cell of
	 * any other id, keep the canBuild value the Position constructor gave them. Rows count from
	 * the top and columns from the left.
	 */
	public void letSomePositionCanNotBuild(int id,Position position,int rowIndex,int colIndex) {
		if (id==1) {
			if (rowIndex==11&&colIndex==0) {
				
				position.canBuild = false;
			}else if (rowIndex<=6&&colIndex==1) {
				
				position.canBuild = false;
			}else if (rowIndex==6&&colIndex==2) {
				
				position.canBuild = false;
			}else if (rowIndex>=3&&rowIndex<=6&&colIndex==3) {
				
				position.canBuild = false;
			}else if (rowIndex>=10&&rowIndex<=12&&colIndex==3) {
				
				position.canBuild = false;
			}else if (rowIndex==3&&colIndex==4) {
				
				position.canBuild = false;
			}else if (rowIndex==10&&colIndex==4) {
				
				position.canBuild = false;
			}else if (rowIndex>=3&&rowIndex<=10&&colIndex==5) {
				
				position.canBuild = false;
			}else if (rowIndex==1&&colIndex==6) {
				
				position.canBuild = false;
			}else if (rowIndex==8&&colIndex==6) {
				
				position.canBuild = false;
			}else if (rowIndex==12&&colIndex==6) {
				
				position.canBuild = false;
			}
		}else if (id==2) {
			if (rowIndex>=4&&rowIndex<=7&&colIndex==1) {
				
				position.canBuild = false;
			}else if (rowIndex<=2&&colIndex==2) {
				
				position.canBuild = false;
			}else if (rowIndex==4&&colIndex==2) {
				
				position.canBuild = false;
			}else if (rowIndex==7&&colIndex==2) {
				
				position.canBuild = false;
			}else if (rowIndex==2&&colIndex==3) {
				
				position.canBuild = false;
			}else if (rowIndex==4&&colIndex==3) {
				
				position.canBuild = false;
			}else if (rowIndex>=7&&colIndex==3) {
				
				position.canBuild = false;
			}else if (rowIndex>=2&&rowIndex<=4&&colIndex==4) {
				
				position.canBuild = false;
			}else if (rowIndex==11&&colIndex==6) {
				
				position.canBuild = false;
			}else if (rowIndex==12&&colIndex==6) {
				
				position.canBuild = false;
			}
		}else if (id==3) {
			if (rowIndex<=1&&colIndex==0) {
				
				position.canBuild = false;
			}else if (rowIndex==6&&colIndex==0) {
				
				position.canBuild = false;
			}else if (rowIndex==1&&colIndex==1) {
				
				position.canBuild = false;
			}else if (rowIndex==5&&colIndex==1) {
				
				position.canBuild = false;
			}else if (rowIndex==1&&colIndex==2) {
				
				position.canBuild = false;
			}else if (rowIndex==4&&colIndex==2) {
				
				position.canBuild = false;
			}else if (rowIndex>=6&&rowIndex<=11&&colIndex==2) {
				
				position.canBuild = false;
			}else if (rowIndex>=1&&rowIndex<=3&&colIndex==3) {
				
				position.canBuild = false;
			}else if (rowIndex==6&&colIndex==3) {
				
				position.canBuild = false;
			}else if (rowIndex>=11&&colIndex==3) {
				
				position.canBuild = false;
			}else if (rowIndex==3&&colIndex==4) {
				
				position.canBuild = false;
			}else if (rowIndex==6&&colIndex==4) {
				
				position.canBuild = false;
			}else if (rowIndex==0&&colIndex==5) {
				
				position.canBuild = false;
			}else if (rowIndex>=3&&rowIndex<=6&&colIndex==5) {
				
				position.canBuild = false;
			}else if (rowIndex==11&&colIndex==5) {
				
				position.canBuild = false;
			}else if (rowIndex==12&&colIndex==6) {
				
				position.canBuild = false;
			}
		}
	}
	
	/**
	 * Builds the 13 by 7 grid of 58-unit cells on the 480 by 800 layout. Cell (row, col) is
	 * centered at x = 110+58*col-29 and y = 55+58*row+29 from the top, so (0,0) sits at (81, 84)
	 * and (12,6) at (429, 780).
	 */
	public void addPosition(){
		positions.clear();
		//480*800
		int w = 110;//start x
		int h = 55;//start y
		
		int x = 58;//x+...
		int y = 58;//y+...
		
		maxRowIndex = 12;
		maxColIndex = 6;
		for (int rowIndex = 0; rowIndex < maxRowIndex+1; rowIndex++) {
			for (int colIndex = 0; colIndex < maxColIndex+1; colIndex++) {
				// x/2 also serves as the vertical half-cell; it equals y/2 because both steps are
				// 58.
				Position position = makePositionByGY(0.5f, 0.5f, x, y, w+colIndex*x-x/2,h+rowIndex*y+x/2 , rowIndex, colIndex);			
				positions.add(position);
				
				//每张地图哪些位置不能放英雄
				letSomePositionCanNotBuild(this.id,position,rowIndex,colIndex);
			}
		}
	}
	

	
	
	/**
	 * Adds num to the balance and floats the amount 80 px upward over 1.2 seconds before hiding
	 * it. Kills, gold pickups and sales all use this path.
	 */
	public void showEnemyMoney(float x,float y,int num) {
		
		currentGoal+=num;
		
		AtlasLabel atlasLabel = (AtlasLabel) AtlasLabel.make("0", numbertTexture2D, charMap).autoRelease();
		atlasLabel.setPosition(x, y);
		atlasLabel.setScale(atlasLabekScale);
		atlasLabel.setText(String.valueOf(num));
		addChild(atlasLabel);
		
		MoveBy moveBy = (MoveBy) MoveBy.make(1.2f, 0, 80).autoRelease();
		Hide hide = (Hide) Hide.make().autoRelease();
		Sequence sequence = (Sequence) Sequence.make(moveBy, hide).autoRelease();
		atlasLabel.runAction(sequence);
		
		moneyAtlasLabels.add(atlasLabel);
	}
	
	/**
	 * Removes each money label whose move has finished and hidden it. Hidden labels are collected
	 * first and removed after the loop, because removing during a for-each over the same list
	 * would throw.
	 */
	public void clearMoneyAtlasLabel() {
		if (moneyAtlasLabels.size()>0) {
			for (AtlasLabel atlasLabel : moneyAtlasLabels) {
				if (!atlasLabel.isVisible()) {
					delMoneyAtlasLabels.add(atlasLabel);
				}
			}
		}
		
		if (delMoneyAtlasLabels.size()>0) {
			moneyAtlasLabels.removeAll(delMoneyAtlasLabels);
			for (AtlasLabel atlasLabel : delMoneyAtlasLabels) {
				atlasLabel.stopAllActions();
				removeChild(atlasLabel, true);
			}
			delMoneyAtlasLabels.clear();
		}
	}
	
	/**
	 * Picks one of the six blast types uniformly, 1 to 6 inclusive.
	 */
	public void showEnemyBlast(float x,float y,EnemyEnum enemyEnum) {
		int min = 1;
		int max = 6;
		
		int blastType = min+SystemUtil.RANDOM.nextInt(max-min+1);
		showBlast(x,y, blastType) ;
	}
	
	/**
	 * Shows blast blastType at (x, y) at 80 percent scale, runs its animation and then hides it,
	 * and tracks it for clearBlast.
	 */
	public void showBlast(float x,float y,int blastType) {
	
		Float scale = 0.8f;
		Animate animate = null;
		
		Sprite blastSprite = (Sprite) Sprite.make(blastAnimTexture2D, WYRect.make(0f,blastType,BLAST_ITEM_WIDTH,BLAST_ITEM_HEIGHT)).autoRelease();
		blastSprite.setScale(scale);
		blastSprite.setPosition(x, y);
		addChild(blastSprite);
		
		switch (blastType) {
		case BLAST_TYPE_1:
			animate = (Animate) Animate.make(blast1Animation).autoRelease();
			break;
		case BLAST_TYPE_2:
			animate = (Animate) Animate.make(blast2Animation).autoRelease();
			break;
		case BLAST_TYPE_3:
			animate = (Animate) Animate.make(blast3Animation).autoRelease();
			break;
		case BLAST_TYPE_4:
			animate = (Animate) Animate.make(blast4Animation).autoRelease();
			break;
		case BLAST_TYPE_5:
			animate = (Animate) Animate.make(blast5Animation).autoRelease();
			break;
		case BLAST_TYPE_6:
			animate = (Animate) Animate.make(blast6Animation).autoRelease();
			break;

		default:
			break;
		}
		
		Hide hide = (Hide) Hide.make().autoRelease();
		Sequence sequence = (Sequence) Sequence.make(animate, hide).autoRelease();
		blastSprite.runAction(sequence);
		
		blasts.add(blastSprite);
	}
	
	/**
	 * Same two-pass removal as clearMoneyAtlasLabel, applied to hit and explosion sprites.
	 */
	public void clearBlast() {
		if (blasts.size()>0) {
			for (Sprite blast : blasts) {
				if (!blast.isVisible()) {
					delBlasts.add(blast);
				}
			}
		}
		
		if (delBlasts.size()>0) {
			blasts.removeAll(delBlasts);
			for (Sprite blast : delBlasts) {
				blast.stopAllActions();
				removeChild(blast, true);
			}
			delBlasts.clear();
		}
	}
	
	/**
	 * Drops a tappable gold piece worth enemy.goldNum, but only when the enemy carries gold.
	 */
	public void makeGold(Enemy enemy) {
		if (enemy.hasGold) {
			Gold gold = (Gold) new Gold(goldTexture2D,enemy.goldNum).autoRelease();
			gold.setScale(0.5f);
			gold.setPosition(enemy.getPositionX(), enemy.getPositionY());
			addChild(gold);
			goldList.add(gold);
		}
	}

	/**
	 * Takes queued gold out of goldList and off the layer; gold queued by a tap and gold that has
	 * expired both end up here.
	 */
	public void cleaDelGold() {
		if (delGoldList.size()>0) {
			goldList.removeAll(delGoldList);
			for (Gold gold : delGoldList) {
				removeChild(gold,true);
			}
			delGoldList.clear();
		}
	}
	
	/**
	 * Removes queued enemies from the on-screen list and the layer, stopping their movement
	 * actions first.
	 */
	public void cleaDelEnemy() {
		if (delEnemyList.size()>0) {
			currentEnemyList.removeAll(delEnemyList);
			for (Enemy bug : delEnemyList) {
				bug.stopAllActions();
				removeChild(bug, true);
			}
			delEnemyList.clear();
		}
	}
	
	/**
	 * Removes bullet sprites whose move or animation has finished and hidden them.
	 */
	public void clearButtle() {
		if (buttleList.size()>0) {
			for (Sprite buttle : buttleList) {
				if (!buttle.isVisible()) {
					delButtleList.add(buttle);
				}
			}
		}
		
		if (delButtleList.size()>0) {
			buttleList.removeAll(delButtleList);
			for (Sprite buttle2 : delButtleList) {
				
				buttle2.stopAllActions();
				removeChild(buttle2, true);
			}
			delButtleList.clear();
		}
	}

	/**
	 * Marks the tapped cell and, if it can be built on, lays five hero icons around it. An icon is
	 * full-colour and buildable when the balance covers that type's Hero.BULID_MONEY, and greyed
	 * otherwise. The icons are one cell apart: HERO1 left, HERO2 above-left, HERO3 above, HERO4
	 * above-right and HERO5 right. In the last column HERO4 and HERO5 go below-left and below
	 * instead, so nothing is placed right of the cell.
	 */
	public void makeSelectHero(Position position,boolean canBuild) {
		
		// Stored before the old selection is cleared; buildHero later places the hero on this
		// cell.
		currentPositon = position;
		removeLastSelect();
		if (canBuild) {
			currentPositonSprite = (Sprite) Sprite.make(positionTexture2D).autoRelease();
		}else {
			currentPositonSprite = (Sprite) Sprite.make(positionStopTexture2D).autoRelease();
		}
		
		currentPositonSprite.setContentSize(position.getWidth(), position.getHeight());
		currentPositonSprite.setAutoFit(true);
		currentPositonSprite.setAnchor(position.getAnchorX(), position.getAnchorY());
		currentPositonSprite.setPosition(position.getPositionX(), position.getPositionY());
		// z 3 draws the marker and icons above the nodes added at lower orders.
		addChild(currentPositonSprite,3);
		
		if (canBuild) {
			
			if (currentGoal>=Hero.BULID_MONEY[0]) {
				iconHero1 = (Icon) new Icon(HeroEnum.HERO1,iconHero1Texture2D,true).autoRelease();
			}else {
				iconHero1 = (Icon) new Icon(HeroEnum.HERO1,iconHero1BlackTexture2D,false).autoRelease();
			}
			
			iconHero1.setContentSize(position.getWidth(), position.getHeight());
			iconHero1.setAutoFit(true);
			iconHero1.setPosition(position.getPositionX()-position.getWidth(), position.getPositionY());
			addChild(iconHero1,3);
			
			if (currentGoal>=Hero.BULID_MONEY[1]) {
				iconHero2 = (Icon) new Icon(HeroEnum.HERO2,iconHero2Texture2D,true).autoRelease();
			}else {
				iconHero2 = (Icon) new Icon(HeroEnum.HERO2,iconHero2BlackTexture2D,false).autoRelease();
			}
			
			iconHero2.setContentSize(position.getWidth(), position.getHeight());
			iconHero2.setAutoFit(true);
			iconHero2.setPosition(iconHero1.getPositionX(), iconHero1.getPositionY()+iconHero1.getHeight());
			addChild(iconHero2,3);
			
			if (currentGoal>=Hero.BULID_MONEY[2]) {
				iconHero3 = (Icon) new Icon(HeroEnum.HERO3,iconHero3Texture2D,true).autoRelease();
			}else {
				iconHero3 = (Icon) new Icon(HeroEnum.HERO3,iconHero3BlackTexture2D,false).autoRelease();
			}
			
			iconHero3.setContentSize(position.getWidth(), position.getHeight());
			iconHero3.setAutoFit(true);
			iconHero3.setPosition(iconHero2.getPositionX()+iconHero2.getWidth(), iconHero2.getPositionY());
			addChild(iconHero3,3);
			
			if ((currentGoal>=Hero.BULID_MONEY[3])) {
				iconHero4 = (Icon) new Icon(HeroEnum.HERO4,iconHero4Texture2D,true).autoRelease();
			}else {
				iconHero4 = (Icon) new Icon(HeroEnum.HERO4,iconHero4BlackTexture2D,false).autoRelease();
			}
			
			iconHero4.setContentSize(position.getWidth(), position.getHeight());
			iconHero4.setAutoFit(true);
			if (position.colIndex==maxColIndex) {
				iconHero4.setPosition(iconHero1.getPositionX(), iconHero1.getPositionY()-iconHero1.getHeight());
			}else {
				iconHero4.setPosition(iconHero3.getPositionX()+iconHero3.getWidth(), iconHero3.getPositionY());
			}
					
			addChild(iconHero4,3);
			
			if ((currentGoal>=Hero.BULID_MONEY[4])) {
				iconHero5 = (Icon) new Icon(HeroEnum.HERO5,iconHero5Texture2D,true).autoRelease();
			}else {
				iconHero5 = (Icon) new Icon(HeroEnum.HERO5,iconHero5BlackTexture2D,false).autoRelease();
			}
			
			iconHero5.setContentSize(position.getWidth(), position.getHeight());
			iconHero5.setAutoFit(true);
			if (position.colIndex==maxColIndex) {
				iconHero5.setPosition(iconHero4.getPositionX()+iconHero4.getWidth(), iconHero4.getPositionY());
			}else {
				iconHero5.setPosition(iconHero4.getPositionX(), iconHero4.getPositionY()-iconHero4.getHeight());
			}
			
			addChild(iconHero5,3);
		}
		
		
		
	}
	
	/**
	 * Removes the cell marker and all hero icons and nulls them; the nulls are what disable their
	 * touch checks.
	 */
	public void removeLastSelect() {
		if (currentPositonSprite!=null) {
			removeChild(currentPositonSprite,true);
			currentPositonSprite = null;
		}
		
		if (iconHero1!=null) {
			removeChild(iconHero1, true);
			iconHero1=null;
		}
		
		if (iconHero2!=null) {
			removeChild(iconHero2, true);
			iconHero2=null;
		}
		
		if (iconHero3!=null) {
			removeChild(iconHero3, true);
			iconHero3=null;
		}
		
		if (iconHero4!=null) {
			removeChild(iconHero4, true);
			iconHero4=null;
		}
		
		if (iconHero5!=null) {
			removeChild(iconHero5, true);
			iconHero5=null;
		}
		
		
	}
	
	public void clearStar4Position(Position position) {
		if (position.starSprite!=null) {
			removeChild(position.starSprite, true);
			position.starSprite=null;
		}
	}
	
	/**
	 * Replaces the cell's star sprite with one for level: one star for 1, two for 2, three for any
	 * other level. It is anchored by its top-right corner on the cell's top-right corner and kept
	 * on the position so selling or upgrading can remove it.
	 */
	public void buildStar4Position(Position position,int level) {
		clearStar4Position(position);
		
		Sprite starSprite ;
		if (level==1) {
			starSprite = (Sprite) Sprite.make(star1Texture2D).autoRelease();
		}else if(level==2) {
			starSprite = (Sprite) Sprite.make(star2Texture2D).autoRelease();
		}else {
			starSprite = (Sprite) Sprite.make(star3Texture2D).autoRelease();
		}
		starSprite.setScale(0.2f);
		starSprite.setAnchor(1, 1);
		starSprite.setPosition(position.getPositionX()+position.getWidth()/2, position.getPositionY()+position.getHeight()/2);
		addChild(starSprite);
		position.starSprite = starSprite;
	}
	
	/**
	 * Places hero over the selected cell using the marker's size and position, so
	 * currentPositonSprite must still be set. It then marks the cell used, charges buildMoney,
	 * closes the icon menu and draws the level stars.
	 */
	public void buildHero(Hero hero) {
		hero.setContentSize(currentPositonSprite.getWidth(), currentPositonSprite.getHeight());
		hero.setAutoFit(true);
		hero.setPosition(currentPositonSprite.getPositionX(), currentPositonSprite.getPositionY());
		addChild(hero);
		
		heros.add(hero);
		hero.position.isUse = true;
		
		currentGoal-=hero.buildMoney;
		
		removeLastSelect();
		
		buildStar4Position(hero.position,hero.level);
	}
	
	/**
	 * Removes the range circle, the buttons and the price labels, nulling each one so its touch
	 * test is skipped.
	 */
	public void clearHeroInfo() {
		if (circleShowSprite!=null) {
			removeChild(circleShowSprite,true);
			circleShowSprite = null;
		}
		
		if (iconSellSprite!=null) {
			removeChild(iconSellSprite,true);
			iconSellSprite = null;
		}
		
		if (iconUpdateSprite!=null) {
			removeChild(iconUpdateSprite,true);
			iconUpdateSprite = null;
		}
		
		if (sellAtlasLabel!=null) {
			removeChild(sellAtlasLabel,true);
			sellAtlasLabel = null;
		}
		
		if (updateAtlasLabel!=null) {
			removeChild(updateAtlasLabel,true);
			updateAtlasLabel = null;
		}
		
		
	}
	
	/**
	 * Upgrade is offered only below MAX_LEVEL and only when the balance covers getUpdateNeedMoney.
	 */
	public void makeHeroInfo(Hero hero) {
		if (hero.level==Hero.MAX_LEVEL) {
			showHeroInfo(hero,false);
		}else {
			if (currentGoal>=hero.getUpdateNeedMoney()) {
				showHeroInfo(hero,true);
			}else {
				showHeroInfo(hero,false);
			}
		}
		
	}
	
	/**
	 * Shows the hero's info and stores canUpdate on the hero for the upgrade tap. The circle's
	 * diameter equals the scope, scaled by height/800 on tall windows just as checkUpdate scales
	 * the range. Sell sits left of the hero and upgrade right, each hero-sized, with its price
	 * below. A hero at MAX_LEVEL gets the max icon and no upgrade price.
	 */
	public void showHeroInfo(Hero hero,boolean canUpdate) {
		clearHeroInfo();
		currentHero = hero;
		hero.canUpdate = canUpdate;
		//show circle
		circleShowSprite = (Sprite) Sprite.make(circleTexture2D).autoRelease();
		circleShowSprite.setAnchor(0.5f,0.5f);
		circleShowSprite.setPosition(hero.getPositionX(),hero.getPositionY());
		if (wySize.height>800) {
			circleShowSprite.setContentSize(hero.getCurrentButtleScope()/800*wySize.height, hero.getCurrentButtleScope()/800*wySize.height);
		}else {
			circleShowSprite.setContentSize(hero.getCurrentButtleScope(), hero.getCurrentButtleScope());
		}
		circleShowSprite.setAutoFit(true);
		addChild(circleShowSprite);
		
		iconSellSprite = (Sprite) Sprite.make(iconSellTexture2D).autoRelease();
		iconSellSprite.setAnchor(1.0f,0.5f);
		iconSellSprite.setPosition(hero.getPositionX()-hero.getWidth()/2-1,hero.getPositionY());
		iconSellSprite.setContentSize(hero.getWidth(),hero.getHeight());
		iconSellSprite.setAutoFit(true);
		addChild(iconSellSprite);
		
		if (Hero.MAX_LEVEL==hero.level) {
			iconUpdateSprite = (Sprite) Sprite.make(iconUpdateMaxTexture2D).autoRelease();
		}else {
			if (canUpdate) {
				iconUpdateSprite = (Sprite) Sprite.make(iconUpdateTexture2D).autoRelease();
			}else {
				iconUpdateSprite = (Sprite) Sprite.make(iconUpdateBlackTexture2D).autoRelease();
			}
		}
		
		iconUpdateSprite.setAnchor(0.0f,0.5f);
		iconUpdateSprite.setPosition(hero.getPositionX()+hero.getWidth()/2+1,hero.getPositionY());
		iconUpdateSprite.setContentSize(hero.getWidth(),hero.getHeight());
		iconUpdateSprite.setAutoFit(true);
		addChild(iconUpdateSprite);
		
		//number
		sellAtlasLabel = (AtlasLabel) AtlasLabel.make("0", numbert2Texture2D, charMap2).autoRelease();
		sellAtlasLabel.setAnchor(1.0f,0.0f);
		sellAtlasLabel.setPosition(iconSellSprite.getPositionX(),iconSellSprite.getPositionY()-iconSellSprite.getHeight()/2);
		sellAtlasLabel.setScale(0.15f);
		sellAtlasLabel.setText(String.valueOf(hero.getSellMoney()));
		addChild(sellAtlasLabel);
		
		//update
		if (Hero.MAX_LEVEL!=hero.level) {
			updateAtlasLabel = (AtlasLabel) AtlasLabel.make("0", numbert2Texture2D, charMap2).autoRelease();
			updateAtlasLabel.setAnchor(0f,0f);
			updateAtlasLabel.setPosition(iconUpdateSprite.getPositionX(),iconUpdateSprite.getPositionY()-iconUpdateSprite.getHeight()/2);
			updateAtlasLabel.setScale(0.15f);
			updateAtlasLabel.setText(String.valueOf(hero.getUpdateNeedMoney()));
			addChild(updateAtlasLabel);
		}
		
	}
	
	/**
	 * Handles one touch in fixed priority and consumes it in every case. The order is: pause
	 * button, the hero icons of an open cell menu, sell button, upgrade button, any placed hero,
	 * any gold piece, any grid cell, and finally empty space, which closes every menu. The order
	 * matters because these areas overlap; for example, a hero covers its own cell.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		if (canNotTouchEvent) {
			return true;
		}
		// Screen coordinates are converted to the engine's GL space to match the bounding boxes.
		WYPoint wyPoint = Director.getInstance().convertToGL(e.getX(), e.getY());
		
		if (pauseSprirte.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
			// pause
			Director d = Director.getInstance();
			// Toggles the UI pause state on each tap of the pause button.
			if (d.isUIPaused()) {
				d.resumeUI();
			} else {
				d.pauseUI();
			}
			if (SystemUtil.isSondOpen) {
				AudioManager.playEffect(R.raw.get1);//暂停
			}
			
		} else {
			// Icons are tested only while a cell menu is open. Whether an icon can build was fixed
			// by the balance at the time the menu opened.
			if (currentPositonSprite!=null) {
				if (iconHero1!=null&&iconHero1.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
					if (iconHero1.enoughMoney) {
						// The hero is bound to currentPositon; buildHero charges its price and
						// closes the menu.
						Hero hero = (Hero) new Hero(HeroEnum.HERO1,hero1Texture2D,currentPositon).autoRelease(true);
						buildHero(hero);
						
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.get1);
						}
						
						return true;
					}else {
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.not_enugh_money);
						}
						return true;
					}
				}else if (iconHero2!=null&&iconHero2.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
					
					if (iconHero2.enoughMoney) {
						Hero hero = (Hero) new Hero(HeroEnum.HERO2,hero2Texture2D,currentPositon).autoRelease(true);
						buildHero(hero);
						
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.get1);
						}
						
						return true;
					}else {
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.not_enugh_money);
						}
						return true;
					}
					
				}else if (iconHero3!=null&&iconHero3.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {

					if (iconHero3.enoughMoney) {
						Hero hero = (Hero) new Hero(HeroEnum.HERO3,hero3Texture2D,currentPositon).autoRelease(true);
						buildHero(hero);
						
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.get1);
						}
						
						return true;
					}else {
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.not_enugh_money);
						}
						return true;
					}
					
				}else if (iconHero4!=null&&iconHero4.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
					if (iconHero4.enoughMoney) {
						Hero hero = (Hero) new Hero(HeroEnum.HERO4,hero4Texture2D,currentPositon).autoRelease(true);
						buildHero(hero);
						
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.get1);
						}
						
						return true;
					}else {
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.not_enugh_money);
						}
						return true;
					}
				}else if (iconHero5!=null&&iconHero5.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
					if (iconHero5.enoughMoney) {
						Hero hero = (Hero) new Hero(HeroEnum.HERO5,hero5Texture2D,currentPositon).autoRelease(true);
						buildHero(hero);
						
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.get1);
						}
						
						return true;
					}else {
						if (SystemUtil.isSondOpen) {
							AudioManager.playEffect(R.raw.not_enugh_money);
						}
						return true;
					}
				}
			}
			
			// Selling refunds getSellMoney through showEnemyMoney, frees the cell and its stars,
			// and removes the hero from the firing list.
			if (iconSellSprite!=null&&currentHero!=null&&iconSellSprite.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
				
				if (SystemUtil.isSondOpen) {
					AudioManager.playEffect(R.raw.getmoney);
				}
				showEnemyMoney(currentHero.getPositionX(), currentHero.getPositionY(), currentHero.getSellMoney());
				currentHero.position.isUse = false;//position is not use
				clearStar4Position(currentHero.position);
				heros.remove(currentHero);
				removeChild(currentHero,true);
				currentHero = null;
				clearHeroInfo();
				return true;
			}else if (iconUpdateSprite!=null&&currentHero!=null&&iconUpdateSprite.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
				// canUpdate was set by showHeroInfo; when it is false the tap is consumed with no
				// effect. After an upgrade the info is rebuilt, so the next price and whether it
				// is affordable are shown.
				if (currentHero.canUpdate) {
					if (SystemUtil.isSondOpen) {
						AudioManager.playEffect(R.raw.get2);
					}
					
					currentGoal-= currentHero.getUpdateNeedMoney();
					currentHero.update();
					clearHeroInfo();
					makeHeroInfo(currentHero);
					buildStar4Position(currentHero.position, currentHero.level);
				}
				return true;
			}
			
			// Tapping a hero closes any open cell menu and shows that hero's info.
			for (Hero hero : heros) {
				if (hero.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
					clearHeroInfo();
					removeLastSelect();
					makeHeroInfo(hero);
					
					if (SystemUtil.isSondOpen) {
						AudioManager.playEffect(R.raw.get2);
					}
					
					return true;
				}
			}
			
			if (goldList.size()>0) {
				 for (Gold gold : goldList) {
					 if (gold.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
						 
						 if (SystemUtil.isSondOpen) {
							 AudioManager.playEffect(R.raw.getmoney);
						 }
						 
						 showEnemyMoney(gold.getPositionX(), gold.getPositionY(), gold.goldNum);
						 delGoldList.add(gold);
						 // The list is changed inside the for-each, but the return right after
						 // ends the loop before the iterator is used again.
						 goldList.remove(gold);
						 clearHeroInfo();
						removeLastSelect();
						 return true;//如果没有返回true，下边的代码还会执行，可能会被当做是点击位置，优先级问题，点钱的优先级比较高
					}
				}
			}

			// A free buildable cell opens the hero icons; a blocked or used cell shows the stop
			// marker with no icons.
			if (positions.size()>0) {
				for (Position position : positions) {
					if (position.getBoundingBoxRelativeToWorld().containsPoint(wyPoint)) {
						//建造位置
						if (position.canBuild&&(!position.isUse)) {
							clearHeroInfo();
							makeSelectHero(position,true);
							if (SystemUtil.isSondOpen) {
								AudioManager.playEffect(R.raw.show_icon_menu);
							}
						}else {//不能建造的位置也需要显示
							
							if (SystemUtil.isSondOpen) {
								AudioManager.playEffect(R.raw.nobuttle);
							}
							clearHeroInfo();
							makeSelectHero(position,false);
						}
						return true;
					}
				}
			}
			// The touch hit nothing, so every open menu closes.
			removeLastSelect();
			clearHeroInfo();

			if (SystemUtil.isSondOpen) {
				AudioManager.playEffect(R.raw.nobuttle);
			}
			return true;
		}
		
		return true;
	} 

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		return true;
	}
   
	//无限循环,
	public void repeatForeverAnimation(Sprite sprite,Animation animation) {
		// Loops the animation on sprite until its actions are stopped.
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		sprite.runAction((Action) RepeatForever.make(animate).autoRelease());
	}
	
	//一次循环
	public void playOnceAnimation(Sprite sprite,Animation animation) {
		// Plays the animation once, without hiding the sprite afterwards.
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		sprite.runAction(animate);
	}
	
	@Override
	public void jDraw() {
		
	}

	@Override
	public void jOnEnter() {
		
	}

	@Override
	public void jOnEnterTransitionDidFinish() {
		
	}

	@Override
	public void jOnExit() {
		System.out.println("jOnExit()");
		// Stopping the timer here ends the checkUpdate calls once the layer leaves, for example
		// after replaceScene to the game over scene.
		Scheduler.getInstance().unschedule(timer);
	}

	
}
