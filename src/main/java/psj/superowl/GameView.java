/*
 * Runs a full-screen dodging game in which the player drags an owl sprite away from a bouncing
 * ball, timed bombs, ice boxes and a sweeping band, and collects health pickups. A worker thread
 * calls the panel's onDraw in a loop. Every gameSpeed milliseconds onDraw locks the surface
 * canvas, advances state through onProcess, schedules hazards and paints through onImgDraw.
 * Touches set a target that Move walks the owl toward with an integer error-accumulating line
 * step. The activity, panel, thread and Move share the outer fields _panel, _surfaceHolder and
 * _chr. The Panel constructor must run before onCreate reads _panel, because the thread's
 * constructor assigns that field.
 */
package psj.superowl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import psj.supeywzy.R;

public class GameView extends Activity {
	/**
	 * Touch target in owl top-left coordinates, after centring and clamping; rewritten on each
	 * accepted touch.
	 */
	int px, py;
	/**
	 * Assigned by the TutorialThread constructor; onDraw locks and posts canvases through it.
	 */
	private SurfaceHolder _surfaceHolder;

	private TutorialThread _thread;
	private Panel _panel;
	/**
	 * Shared movement state; onTouchEvent and onDraw both lock on it so that setting a target and
	 * stepping toward it do not interleave.
	 */
	Move _chr;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
			       WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// Building the Panel creates the TutorialThread, whose constructor stores the panel in
		// _panel, so _panel is set before the next lines use it.
		setContentView(new Panel(this));
		Intent mIntent=getIntent();
		// surfaceCreated reads mode to pick the difficulty; the default -1 matches none of its
		// cases, which leaves the field defaults (the Hard settings) in place.
		_panel.mode=mIntent.getIntExtra("mode",-1);
		// The first target equals the owl's start position, so dx and dy are 0 and the first
		// MoveCheck snaps in place and clears start.
		_chr = new Move();
		_chr.ex=_panel.owlImg.x;
		_chr.ey=_panel.owlImg.y;
		_chr.MoveInit(_chr,_panel.owlImg.x,_panel.owlImg.y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN and ACTION_MOVE are handled; every event is still reported as consumed
		// by the return below.
		if ((event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_DOWN)) {
			if(_panel.mGameOver){
				// gameOverTime is refreshed on every frame while health is above zero, so this
				// measures time since the last live frame; integer division needs 2000 ms or more
				// (1999 ms gives 1, which is not greater than 1).
				if((System.currentTimeMillis()-_panel.gameOverTime)/1000>1){
					// it's over
					
					finish();
				}
			}
			// Touches are ignored while the owl is frozen. The game thread steps _chr inside
			// onProcess under the same lock, so a new target and its deltas are set as one.
			synchronized(_chr){
			if(_panel.iceBoxShow==false){
			px = (int) event.getX();
			py = (int) event.getY();
			
			// Shifts the touch point so that the owl's centre, not its corner, goes under the
			// finger.
			px-=_panel.owlImg.imgWidth/2;
			py-=_panel.owlImg.imgHeight/2;
			if(px>_panel.Width-_panel.owlImg.imgWidth){px=_panel.Width-_panel.owlImg.imgWidth;}
			if(py>_panel.Height-_panel.owlImg.imgHeight){py=_panel.Height-_panel.owlImg.imgHeight;}
			// The lower bounds snap to 0 once the corner would sit within half a sprite of the
			// edge. Example with imgWidth 60: a touch at x=50 gives px=20, below 30, so px=0; a
			// touch at x=80 gives px=50, which is kept.
			if(px<_panel.owlImg.imgWidth/2){px=0;}
			if(py<_panel.owlImg.imgHeight/2){py=0;}
			_chr.ex=px;
			_chr.ey=py;
			
			// Restarts the walk from the owl's current position, recomputing dx and dy toward the
			// new target and resetting the error term p.
			_chr.MoveInit(_chr,_panel.owlImg.x,_panel.owlImg.y);
			}
			}
		}
		return true;
	}
	@Override
	public  boolean onKeyDown(int keyCode, KeyEvent event) {
		
			
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	/**
	 * Running score; health pickups add 10 and the value is drawn as text.
	 */
	class Score{
		int score=0;
		void addScore(int i){
			score+=i;
		}
		void subScore(int i){
			score-=i;
		}
		int GetScore(){
			return score;
		}
		
	}
	/**
	 * Sprite position, display size and a cyclic frame counter for the owl.
	 */
	class ImgControl{
		public int x;    //싸울대의 좌표
		public int y;     // 
		public int imgWidth;
		public int imgHeight;
		public boolean showImg;
		public int showSizeWidth;
		public int showSizeHeight;
		public int clashSizeX;   
		public int clashSizeY;
		public int imgCnt=0;
		public int MaxCnt=0;
		/**
		 * Per-frame owl speed. onProcess copies X into _chr.spd, so 13 means up to 13 one-pixel
		 * steps per frame; freezing sets both to 0.
		 */
		int X=13;	//좌우 방향
		int Y=13;	//상하 방향
		ImgControl(int cnt){
			MaxCnt=cnt;
		}
		/**
		 * Pre-increments, then wraps to 0 on reaching MaxCnt. With MaxCnt 4 it returns 1, 2, 3, 0;
		 * with MaxCnt 0 or 1 it returns 0 every time.
		 */
		public int CountImg(){			
			if(++imgCnt>=MaxCnt){
				imgCnt=0;
			}
			return imgCnt;
		}
	}
	/**
	 * Same frame counter and geometry fields as ImgControl, without the X/Y velocity.
	 */
	class ClassBoom{
		public int x;    //싸울대의 좌표
		public int y;     // 
		public int imgWidth;
		public int imgHeight;
		public boolean showImg;
		public int showSizeWidth;
		public int showSizeHeight;
		public int clashSizeX;
		public int clashSizeY;
		public int imgCnt=0;
		public int MaxCnt=0;
		
		
		ClassBoom(int cnt){
			MaxCnt=cnt;
		}
		public int CountImg(){			
			if(++imgCnt>=MaxCnt){
				imgCnt=0;
			}
			return imgCnt;
		}
	}
	/**
	 * Incremental line walk from the current point to a target, stepping one pixel on the longer
	 * axis per iteration.
	 */
	class Move{
	
		public int x=160;		//플레이어현재 좌표
		public int y=230; 	// 현재좌표
		public int X=10;
		public int Y=10;
		public int spd;   //현재속도
		public int ex;     //목표지점x
		public int ey;	// 목표지점y
		/**
		 * Signed distances from the start point to the target, captured by MoveInit and fixed for
		 * the whole walk; their signs pick the quadrant in MoveChr.
		 */
		public int dx,dy;   // 우측이동 하는데 필요한 픽셀수, 하강하는데 필요한 픽셀수
		/**
		 * Error accumulator for the shorter axis; it starts at 0 for each walk.
		 */
		public int p;   //오차값체크 비교
		public boolean start;  
		public Panel _panel;
		public Move(){
		}
		/**
		 * Acts on the chr argument rather than this; callers pass _chr itself. The spd set here is
		 * replaced by owlImg.X in onProcess before each MoveCheck.
		 */
		public void MoveInit(Move chr, int x2,int y2){  //각 목표지점을 설정해 준다.
			chr.x=x2;
			chr.y=y2;
			chr.dx=chr.ex-chr.x;
			chr.dy=chr.ey-chr.y;
			chr.p=0;
			chr.spd=1; // 이동속도 결정
			chr.start=true; //플래그를 켜주고
		}
	
		void MoveCheck(Move chr){    //이동
			if(chr.start){//플래그가 켜진상태에서만 움직이고
				// Arrival test: when both axes are within spd of the target, the position snaps
				// there, so the last step lands exactly on it. Example: spd 13, target (100,100),
				// position (90,95) snaps to (100,100) and stops.
				if(chr.ex-chr.spd<=chr.x && chr.x <=chr.ex+chr.spd &&chr.ey-chr.spd<=chr.y && chr.y <=chr.ey+chr.spd){//좌표를 계산해서 //이만큼 움직이면 목표지점까지 갈수있는지 체크하는 조건문
					chr.x=chr.ex;
					chr.y=chr.ey; //x,y 좌표에 ex ey를 넣는다.
					chr.start=false; // 플래그를 꺼준다.
				}else{ // 목표까지 갈 수없으면
					MoveChr(chr); // 이동시키는데 y축및 x축의 좌표를 넣어서 관리해준다.
				}
			}
		}
		int abs(int n){return n<0?-n:n;}
		/**
		 * Quadrant is chosen from the signs of dx and dy; a zero delta falls into the first branch
		 * that accepts it, and dx=dy=0 takes the first. When |dx| equals |dy| the else branches
		 * treat y as the major axis, which gives a clean diagonal.
		 */
		void MoveChr(Move chr){   //캐릭터를 이동시키는 함수.
			if (chr.dx>=0 && chr.dy>=0){  // 목표지점좌표 - 플레이어좌표가 0보다 크다는 우하향방향으로 플레이어가 움직였다는 것이다.
				
				for(int i = 0;i < chr.spd;i++){
					// x-major step: x moves 1 and p gains dy; once p passes dx/2, y moves 1 and p
					// loses dx. Trace dx=10, dy=4: p goes 4, 8→-2, 2, 6→-4, 0, 4, 8→-2, 2, 6→-4,
					// 0, so ten steps reach (10,4) and y moves on steps 2, 4, 7 and 9.
					if(abs(chr.dx) > abs(chr.dy)){ // 이동해야될 거리가 가로가 더 큰지 체크(x축거리와 y축거리를 비교)
						chr.x++;
						chr.p+=chr.dy;
						if(chr.p > chr.dx/2){
							chr.y++;
							chr.p-=chr.dx;
						}
					}else{ //세로가 비교역시 마찬가지이다. 하니까 px py가이동해야되는 거리, 방향에 맞게 값을 대입해준다.
						chr.y ++ ;
						chr.p += chr.dx;
						if(chr.p > chr.dy/2 ){
							chr.x++;
							chr.p -=chr.dy;
						}
					}
				}
			}else if( chr.dx<=0 && chr.dy<=0){ // 좌상향으로 플레이어가 움직였을떄
				for(int i=0;i<chr.spd;i++){ // 스피드는 1이지만 스피드를올리면 그만큼 플레이어가 빠르게 많이 이동 할수있다.
					// Negative deltas are subtracted, so p still grows by |dy| and is compared
					// against -dx/2, which equals |dx|/2, mirroring the first quadrant.
					if( abs(chr.dx) > abs(chr.dy)){ // 위에 주석처럼 주어진 조건을 체크해서 좌표값이적은쪽축을 체크하고 계산해서 y축,x축값을 넣어준다.
						chr.x --;
						chr.p -=chr.dy;
						if( chr.p > - chr.dx/2){
							chr.y --;
							chr.p +=chr.dx;
						}
					}else{
						chr.y --;
						chr.p -=chr.dx;
						if(chr.p > -chr.dy/2){
							chr.x --;
							chr.p +=chr.dy;
						}
					}
				}
			}else if( chr.dx>=0 && chr.dy<=0){  // 우상향방향으로 움직였을때
				for(int i=0;i<chr.spd;i++){
					// Here dy is negative: p -= dy adds |dy|, and in the else branch -dy/2 and p
					// += dy stand for |dy|/2 and subtracting |dy|.
					if( abs(chr.dx) > abs(chr.dy)){  // y축과 x축의 거리를 체크해서 어떤값적은쪽축을 만저 설정해주고 그값에 새로운 위치값을 계산해서 넣어준다.
						chr.x ++;
						chr.p -=chr.dy;
						if( chr.p > chr.dx/2){
							chr.y --;
							chr.p -=chr.dx;
						}
					}else{
						chr.y --;
						chr.p +=chr.dx;
						if(chr.p > -chr.dy/2 ){
							chr.x ++;
							chr.p +=chr.dy;
						}
					}
				}
			}else if( chr.dx<=0 && chr.dy>=0){  //좌하향방향으로 움직였을때
				for(int i=0;i<chr.spd;i++){
					// dx is negative here: -dx/2 is |dx|/2 and p += dx removes |dx|, keeping the
					// same accumulate-and-compare rule.
					if( abs(chr.dx) > abs(chr.dy)){  //위에서 왔던데로 x축의 좌표,y축 좌표값계산해서 대입해준다.
						chr.x --;
						chr.p +=chr.dy;
						if( chr.p > -chr.dx/2){
							chr.y ++;
							chr.p +=chr.dx;
						}
					}else{
						chr.y ++;
						chr.p -=chr.dx;
						if(chr.p > chr.dy/2 ){
							chr.x --;
							chr.p -=chr.dy;
						}
					}
				}
			}
		}
	}
	/**
	 * Holds all game state. Its onDraw is called by the thread with a null canvas and draws on a
	 * canvas it locks from _surfaceHolder instead.
	 */
	class Panel extends SurfaceView implements SurfaceHolder.Callback {

		/**
		 * Milliseconds at the start of a frame; later in onDraw it is turned into elapsed whole
		 * seconds, and onImgDraw sees that seconds value.
		 */
		long nowTime;  // 현재 시간
		/**
		 * startTime is the zero for elapsed seconds, controlFpsTime the time of the last processed
		 * frame (for the gameSpeed throttle), and fpsBuff the start of the current one-second fps
		 * window.
		 */
		long startTime, fpsBuff, controlFpsTime;
		/**
		 * Elapsed second at which the current health pickup was placed; it drives the two-second
		 * lifetime and keeps a pickup from being placed twice in the same second.
		 */
		long hpBufShowTime;
		int fps;
		int fps_cnt;
		Score _score=new Score();
		/**
		 * Set from the display in the constructor, then replaced by the surface size in
		 * surfaceChanged.
		 */
		int Width;
		int Height;
		/**
		 * New ball speeds are (int)(random*15+1), so 1..15.
		 */
		int ballSpeedMax = 15;
		int ballSpeedMin = 1;
		/**
		 * A rerolled speed below 7 is replaced by 30 and turns the ball into a super ball.
		 * Example: a roll of 4 becomes 30.
		 */
		int superCnt = 7;
		/**
		 * Frame index into Sball, separate from owlImg.imgCnt.
		 */
		int imgCnt = 0;
		int imgBallCnt = 0;
		int boomCnt = 0;
		int selMotion = 0;
		/**
		 * Orbit radius added to the ball each frame by BubbleRotate, chosen with selMotion.
		 */
		int r = 10;
		/**
		 * Frame counter shared by the warning and damaging phases of the band sweep, 0..29 in
		 * each.
		 */
		int effCnt=0;
		int eff_x=0; int eff_y=0;
		int angle = 0;
		/**
		 * Animation frame of each of the three bombs, indices 0..34 into Boom2.
		 */
		int[] boom2Cnt = new int[3];
		int fxCnt;  // imgFx frame of the hit spark
		/**
		 * x1,y1 is the ball's top-left corner; bx,by is the centre of the super-ball blast; fx,fy
		 * is the corner of the hit spark.
		 */
		int x1, y1, bx, by, fx, fy;
		/**
		 * w1,h1 is the ball size, X1,Y1 its per-frame velocity, and fw,fh the spark size.
		 */
		int w1 = 32, h1 = 32, X1 = 9, Y1 = 9,fw=50,fh=50;
		/**
		 * health is the current value and _health the maximum, used for capping heals and scaling
		 * the bar.
		 */
		int health = 200, _health = 200;
		int bar = 178;
		Paint mypaint2 = new Paint();
		Rect rect = new Rect();
		Paint myPaint = new Paint();
		boolean selRandom = true;
		long gameOverTime;
		/**
		 * mCollision stays true while a hit effect plays and blocks new ball hits until it clears.
		 */
		boolean mPutBnt, mCollision, mStop, mGameOver,
				superBall = false, _boom = false,boom1Show=false,boom2Show=false;
		/**
		 * Slots 0..2 hold the bombs of side 90, 200 and 300; slots 3..5 hold the ice boxes of the
		 * same three sides.
		 */
		int[] b2x = new int[6];
		int[] b2y = new int[6];

		Drawable[] owl = new Drawable[4];
		ImgControl owlImg=new ImgControl(4);
		
		Drawable bgImg;
		Drawable[] imgBall = new Drawable[8];
		Drawable[] Sball = new Drawable[20];
		Drawable[] imgFx = new Drawable[4];
		int boom_img_cnt = 16;
		int boom2_img_cnt=35;
		int mode;
		
		boolean[] _boom2 = new boolean[3]; // 지구의 반을 날리는 폭탄용
		/**
		 * seffStart is the harmless warning phase of the sweep, effStart the damaging phase, and
		 * effBuf allows a new sweep to be scheduled.
		 */
		boolean blank=false,boomStart=false,seffStart=false,effStart=false,effBuf=true;

		Drawable[] Boom = new Drawable[boom_img_cnt];
		Drawable[] Boom2 = new Drawable[boom2_img_cnt];  //지구파괴 스킨값체크
		Drawable imgUi,imgEnd;
		
		Drawable[] seff = new Drawable[30];
		Drawable[] eff = new Drawable[30];

		Drawable[] iceBox = new Drawable[17];
		/**
		 * Freeze timer for the owl: it counts 1..32 while drawn and resets at 33, so iceBoxCnt/2
		 * stays within frames 0..16.
		 */
		int iceBoxCnt=0;
		int[] iceBoxCnt2=new int[3];
		/**
		 * hpShow means a pickup is on screen; hpBuf means a new pickup may be placed.
		 */
		boolean hpShow=false,hpBuf=true,iceBoxShow=false;
		boolean[] _iceBoxShow=new boolean[3]; // 아이스박스 갯수
		boolean boom0Show=false,effectClash=false;
		boolean iceBox0Show=false,iceBox2Show=false,iceBox1Show=false;
		Drawable hp;
		/**
		 * After a hit the owl shows frame 3 for at least 300 ms, timed from clashImgTime.
		 */
		boolean clashImg;
		long clashImgTime;
		int hp_x,hp_y;
		float fHelth;
		int alp=255;
		int curTime;
		long mimgTime;    /// owl 이미지    추가
		/**
		 * Milliseconds between processed frames; a larger value slows the game. The default is 40,
		 * and modes 1 and 0 use 45 and 50.
		 */
		int gameSpeed=40;
		boolean showIce=true,showFire=true,showGlobalBoom=true;
		/**
		 * Upper bound of a heal: (int)(random*hpUp) gives 0..hpUp-1.
		 */
		int hpUp=30;
		public Panel(Context context) {
			super(context);
			getHolder().addCallback(this);
			// The thread's constructor also fills _surfaceHolder and _panel in the activity.
			_thread = new TutorialThread(getHolder(), this);
			Width = getWindowManager().getDefaultDisplay().getWidth();
			Height = getWindowManager().getDefaultDisplay().getHeight();

			startTime = controlFpsTime = fpsBuff = System.currentTimeMillis();
			Resources res = context.getResources();
			
			bgImg = res.getDrawable(R.drawable.bgimg);
			owl[0] = res.getDrawable(R.drawable.c1);
			owl[1] = res.getDrawable(R.drawable.c2);
			owl[2] = res.getDrawable(R.drawable.c3);
			owl[3] = res.getDrawable(R.drawable.c4);
			// The owl's top-left corner starts at the screen centre.
			owlImg.x=Width/2;
			owlImg.y=Height/2;
			// The owl is drawn and collided at two thirds of its intrinsic size; for example 90 px
			// becomes 90-30=60.
			owlImg.imgWidth=owl[0].getIntrinsicWidth();
			owlImg.imgWidth=owlImg.imgWidth-owlImg.imgWidth/3;
			owlImg.imgHeight=owl[0].getIntrinsicHeight();
			owlImg.imgHeight=owlImg.imgHeight-owlImg.imgHeight/3;
			// Each frame set is loaded by incrementing a resource ID, which relies on the
			// drawables of a set having consecutive IDs from the named first one.
			int num0=R.drawable.zz0053;				// 스킨값에 이미지를 설정하는것;
			for(int i=0;i<20;i++){
				Sball[i] = res.getDrawable(num0);
				num0++;
			}
			num0=R.drawable.zzz07;
			for (int i = 0; i < boom_img_cnt; i++) {
				Boom[i] = res.getDrawable(num0);
				num0++;
			}
			num0=R.drawable.zzza0003;
			for (int i = 0; i < boom2_img_cnt; i++) {
				Boom2[i] = res.getDrawable(num0);
				num0++;
			}
			num0=R.drawable.eff020030;
			for(int i=0;i<30;i++){
				eff[i] = res.getDrawable(num0);
				num0++;
			}
			num0=R.drawable.seff0002;
			for(int i=0;i<30;i++){
				seff[i] = res.getDrawable(num0);
				num0++;
			}
			num0=R.drawable.ice0044;
			for(int i=0;i<8;i++){
				imgBall[i] = res.getDrawable(num0);
				num0++;
				
			}
			num0=R.drawable.icebox0004;
			for(int i=0;i<17;i++){
				iceBox[i] = res.getDrawable(num0);
				num0++;
			}
			imgUi = res.getDrawable(R.drawable.ui);
			imgEnd = res.getDrawable(R.drawable.gameover);
			imgFx[0] = res.getDrawable(R.drawable.fx01);
			imgFx[1] = res.getDrawable(R.drawable.fx02);
			imgFx[2] = res.getDrawable(R.drawable.fx03);
			imgFx[3] = res.getDrawable(R.drawable.fx04);
			hp = res.getDrawable(R.drawable.hp);	
			setFocusable(true);
		}

		/**
		 * Edges are excluded by the strict comparisons.
		 */
		boolean pointInRect(int px, int py, int x, int y, int width, int height) {
			if (px > x && px < x + width && py > y && py < y + height)
				return true;
			else
				return false;
		}
		boolean rectsIntersect(Rect P1,Rect P2) {
	
			if( Rect.intersects(P1, P2)) // 만약 Rect a를 rect b와 intsersect 가 가능하냐
				return true;
			else
				return false;
		}
		
		/**
		 * Tests the ball's 32x32 box against the box at (px,py) of size x2 by y2. It returns 1..4
		 * by which edges overlap and 0 for no overlap. Example: ball at (100,100), box
		 * (110,90,40,50): 100<110<132, then y1 is not below py but 90<100<140, so the result is 2.
		 */
		int collisionChk(int px, int py, int x2, int y2) {
			int hitSide = 0;

			if (x1 < px && x1 + w1 > px) {
				if (y1 < py && y1 + h1 > py) {

					hitSide = 1;
				} else if (y1 > py && y1 < py + y2) {
				
					hitSide = 2;
				}
			} else if (x1 > px && x1 < x2 + px) {
				if (y1 < py && y1 + h1 > py) {
				
					hitSide = 3;
				} else if (y1 > py && y1 < py + y2) {
				
					hitSide = 4;
				}
			}
			return hitSide;
		}

		void onProcess() {
			// 터치 영역에 적이 충돌 했을때
			chaRect.set(ReSizeRect(owlImg.x, owlImg.y, 100, 22, 2));
			chaRect.top = owlImg.y;
			chaRect.bottom = owlImg.y + owlImg.imgHeight;
			if(health<=0){mGameOver=true;}
			else{
				gameOverTime = System.currentTimeMillis();
				}
			if(mStop==false){
				owlImg.CountImg();
				// Resetting at MaxCnt-1 makes the walk cycle show frames 1, 2, 0, which leaves
				// frame 3 for the hit image set in onImgDraw.
				if (owlImg.imgCnt == owlImg.MaxCnt-1){
					owlImg.imgCnt = 0;
				}
			}
			if (mCollision == false) {
				// Insets the owl by 16 px on each side and 4 px top and bottom; a 60 px wide owl
				// gives a 28 px wide box starting at x+16.
				int hitSide = collisionChk(owlImg.x + 16, owlImg.y + 4, owlImg.imgWidth-32,
						owlImg.imgHeight-8); // 이미지 사이즈에 따라서 x,y좌표

				if (hitSide > 0 && hitSide < 5) {
					switch (hitSide) {
					case 1:
						fx = x1 + w1/2;
						fy = y1 + h1/2;
						break;
					case 2:
						fx = x1 + w1/2;
						fy = y1;
						break;
					case 3:
						fx = x1;
						fy = y1 + h1/2;
						break;
					case 4:
						fx = x1;
						fy = y1;
						break;
					}
					// Reversing both velocity components bounces the ball off the owl. mCollision
					// then suppresses further hits until the effect ends.
					bx = fx;
					by = fy;
					mCollision = true;
					fxCnt = 0;
					X1=-X1;
					Y1=-Y1;
					// A super ball costs 30 health and starts the blast animation; a normal ball
					// costs 1 and freezes the owl.
					if (superBall) {
						_boom = true;
						health -= 30;
						effectClash = true;
						blank=false;
					} else {
						health -= 1;
						effectClash = true;
						blank=false;
						iceBoxShow=true;
						
					}
				}
			} else {
				// The spark lasts three frames (fxCnt 0..2). After a super-ball hit, mCollision
				// stays set until onDraw finishes the 16 blast frames.
				if (++fxCnt >= 3) {
					fxCnt = 0;
					if (_boom == false) {
						mCollision = false;
					}
				}
			}
			// While frozen the speed is 0 and the target is pinned to the current spot, so
			// MoveCheck cannot move the owl; after 33 frames the speed returns to 13.
			if(iceBoxShow){
				owlImg.Y=0;
				owlImg.X=0;
				_chr.ex=owlImg.x;
				_chr.ey=owlImg.y;
				iceBoxCnt++;
				if(iceBoxCnt>=33){
					owlImg.Y=13;
					owlImg.X=13;
					iceBoxCnt=0;
					iceBoxShow=false;
				}
			}
			// Moves the ball only while its box is fully inside the screen; otherwise it clamps to
			// the wall and rerolls its velocity.
			if (x1 >= 0 && x1 <= Width - w1 && y1 >= 0 && y1 <= Height - h1) {
				x1 += X1;
				y1 += Y1;
			} else {
				if(superBall)//수신미사일치고는 너무 빠름
					superBall=false;
				// On a side wall the vertical component is signed toward the owl's row, and the
				// horizontal one points away from the wall.
				if (x1 < 0) {							// 수신미사일에 일정 수가 만족하면 빨라짐
					x1 = 0;
					if (owlImg.y > y1) {
						Y1 = (int) (Math.random() * ballSpeedMax + ballSpeedMin);

					} else
						Y1 = -(int) (Math.random() * ballSpeedMax + ballSpeedMin);
					X1 = (int) (Math.random() * ballSpeedMax + ballSpeedMin);

					if (X1 < superCnt) {
						X1 = 30;
						superBall = true;
					}

				} else if (x1 > Width - w1) {
					// Placing the ball one pixel inside the limit lets the in-bounds test above
					// pass on the next frame.
					x1 = Width - 1 - w1;
					if (owlImg.y > y1) {
						Y1 = (int) (Math.random() * ballSpeedMax + ballSpeedMin);
					} else
						Y1 = -(int) (Math.random() * ballSpeedMax + ballSpeedMin);
					X1 = -(int) (Math.random() * ballSpeedMax + ballSpeedMin);
					if (X1 > -superCnt) {
						X1 = -30;
						superBall = true;
					}
				}
				if (y1 < 0) {
					y1 = 0;
					// On the top or bottom wall the horizontal component is signed toward the
					// owl's column.
					if (owlImg.x > x1) {
						X1 = (int) (Math.random() * ballSpeedMax + ballSpeedMin);

					} else
						X1 = -(int) (Math.random() * ballSpeedMax + ballSpeedMin);
					Y1 = (int) (Math.random() * ballSpeedMax + ballSpeedMin);

					if (Y1 < superCnt) {
						Y1 = 30;
						superBall = true;
					}

				} else if (y1 > Height - h1) {
					y1 = Height - 1 - h1;
					if (owlImg.x > x1) {
						X1 = (int) (Math.random() * ballSpeedMax + ballSpeedMin);
					} else
						X1 = -(int) (Math.random() * ballSpeedMax + ballSpeedMin);
					Y1 = -(int) (Math.random() * ballSpeedMax + ballSpeedMin);
					if (Y1 > -superCnt) {
						Y1 = -30;
						superBall = true;
					}
				}
			}
			// The owl's drawn position follows _chr while the game is neither stopped nor frozen.
			if (mStop == false && iceBoxShow==false) {
				owlImg.x += owlImg.X;
				owlImg.y += owlImg.Y;
				owlImg.x=_chr.x;
				owlImg.y=_chr.y;
			}
			if(hpShow){
				// The pickup occupies an 80x69 box; touching it heals, adds 10 points, caps health
				// at _health and re-arms placement.
				rect.set(hp_x,hp_y,hp_x +80,hp_y+69);
				if(rectsIntersect(chaRect, rect)){
					health += (int) (Math.random() * hpUp);
					_score.addScore(10);
					if(health >_health){
						health=_health;
					}
					hpShow=false;
					hpBuf=true;
				}
			}
			// The warning phase lasts 30 frames and then hands over to the damaging phase.
			if(seffStart){
				effCnt++;
				if(effCnt>=30){
					effCnt=0;
					seffStart=false;
					effStart=true;
				}
				
			}
			if(effStart){
				// The band runs from eff_x to the right edge, one third of the screen tall, and
				// costs 3 health for every frame the owl overlaps it.
				rect.set(eff_x,eff_y,Width,eff_y+Height/3);
				if(rectsIntersect(chaRect, rect)){
					health -=3;
					effectClash=true;
				}
				effCnt++;
				if(effCnt>=30){
					effCnt=0;
					effStart=false;
					effBuf=true;
				}
				
			}
			// Each hazard hurts only inside its square shrunk by 20% per side; for a 90 px bomb at
			// x=100 that is 118..172. Bombs cost 1, 2 or 3 per frame by size, and ice boxes freeze
			// the owl.
			if(boomStart){
				if(boom0Show){
					rect.set(ReSizeRect(b2x[0], b2y[0], 90, 20, 20));
					if(rectsIntersect(chaRect, rect)){
						health -=1;
						effectClash=true;
					}
				}
				if(boom1Show){
					rect.set(ReSizeRect(b2x[1], b2y[1], 200, 20, 20));
					if(rectsIntersect(chaRect, rect)){
						health -=2;
						effectClash=true;
					}
				}
				if(boom2Show){
					rect.set(ReSizeRect(b2x[2], b2y[2], 300, 20, 20));
					if(rectsIntersect(chaRect, rect)){
						health -=3;
						effectClash=true;
					}
				}
				if(iceBox0Show){
					rect.set(ReSizeRect(b2x[3], b2y[3], 90, 20, 20));
					if(rectsIntersect(chaRect, rect)){
						iceBoxShow=true;
						effectClash=true;
					}
				}
				if(iceBox1Show){
					rect.set(ReSizeRect(b2x[4], b2y[4], 200, 20, 20));
					if(rectsIntersect(chaRect, rect)){
						iceBoxShow=true;
						effectClash=true;
					}
				}
				if(iceBox2Show){
					rect.set(ReSizeRect(b2x[5], b2y[5], 300, 20, 20));
					if(rectsIntersect(chaRect, rect)){
						iceBoxShow=true;
						effectClash=true;
					}
				}
			}
			// Picks one of eight orbits: cases 0-3 turn forward by 15, 30, 60 or 90 degrees with
			// radius 5..20, and cases 4-7 turn backward. A new pick happens once angle passes
			// ±360; with 60-degree steps that takes seven frames (60 up to 420).
			if(selRandom){
				selMotion = (int) (Math.random() * 8);
				selRandom=false;
			}
			switch (selMotion){								// 공의 회전 방향과 반경 선택
			case 0:
				angle += 15;
				if (angle > 360){
					angle = 0;
					selRandom=true;
				}
				r = 5;
				break;
			case 1:
				angle += 30;
				if (angle > 360){
					angle = 0;
					selRandom=true;
				}
				r = 10;
				break;
			case 2:
				angle += 60;
				if (angle > 360){
					angle = 0;
					selRandom=true;
				}

				r = 15;
				break;
			case 3:
				angle += 90;
				if (angle > 360){
					angle = 0;
					selRandom=true;
				}
				
				r = 20;
				break;
			case 4:
				angle -= 15;
				if (angle < -360){
					angle = 0;
					selRandom=true;
				}
				r = 5;
				break;
			case 5:
				angle -=30;
				if (angle < -360){
					angle = 0;
					selRandom=true;
				}
				r = 10;
				break;
			case 6:
				angle -= 60;
				if (angle < -360){
					angle = 0;
					selRandom=true;
				}
				r = 15;
				break;
			case 7:
				angle -= 90;
				if (angle < -360){
					angle = 0;
					selRandom=true;
				}
				r = 20;
				break;
			}
			// Adds a circular offset to the ball's position on top of its straight-line velocity,
			// which makes the ball wobble.
			BubbleRotate(x1, y1, r, angle);
			// When idle, MoveInit restarts at the current position with zero deltas, and the next
			// frame snaps it idle again. Otherwise the step count is owlImg.X (13, or 0 while
			// frozen).
			if(_chr.start==false){
				_chr.MoveInit(_chr,owlImg.x,owlImg.y);
			}else{
				_chr.spd=owlImg.X;
				_chr.MoveCheck(_chr);
				owlImg.x=_chr.x;
				owlImg.y=_chr.y;	
			}
			
		}

		Rect chaRect = new Rect();
		/**
		 * Paints in layers: pickup, owl, ball, UI strip, hit effect, freeze overlay, bombs and ice
		 * boxes, sweep band, health bar, text and the game-over image.
		 */
		void onImgDraw(Canvas canvas) {						// 사용한 이미지 그리기 (이미지 지우는것도)
			if(hpShow){
				
				rect.set(hp_x,hp_y,hp_x +80,hp_y+69);
				hp.setBounds(rect);
				hp.draw(canvas);
				
			}
	
			if(mGameOver){
				if(nowTime-mimgTime>=100){
					if(alp>=0){
						alp--;//255 사용시 시간이 초과해서 보기안됨
					}
					mimgTime=nowTime;
				}
			}else{
				mimgTime=nowTime;
				// Frame 3 is the hit pose; setting imgCnt to 3 also makes the next CountImg wrap
				// to 0.
				if(clashImg){
					owlImg.imgCnt=3;
					owl[owlImg.imgCnt].setAlpha(alp);
					owl[owlImg.imgCnt].setBounds(owlImg.x,owlImg.y,owlImg.imgWidth+owlImg.x,owlImg.imgHeight+owlImg.y);
					owl[owlImg.imgCnt].draw(canvas);
					if(controlFpsTime-clashImgTime>=300){
						clashImg=false;
					}
				}else{
					owl[owlImg.imgCnt].setAlpha(alp);
					owl[owlImg.imgCnt].setBounds(owlImg.x,owlImg.y,owlImg.imgWidth+owlImg.x,owlImg.imgHeight+owlImg.y);
					owl[owlImg.imgCnt].draw(canvas);
				}
			}
			// A normal ball cycles the 8 ice frames; a super ball cycles the 20 Sball frames.
			if (superBall == false) {
				imgBall[imgBallCnt].setBounds(x1, y1, x1 + w1, y1 + h1);
				imgBall[imgBallCnt].draw(canvas);
				if(++imgBallCnt >= 8){
					imgBallCnt = 0;
				}
			} else {
				Sball[imgCnt].setBounds(x1, y1, x1 + w1, y1 + h1);
				Sball[imgCnt].draw(canvas);
				if(++imgCnt >= 20){
					imgCnt = 0;
				}
			}
			imgUi.setBounds(5,5,205,30);
			imgUi.draw(canvas);
			if (mCollision) {
				if (_boom == true) {
					Boom[boomCnt].setAlpha(170);
					Boom[boomCnt].setBounds(bx - 160, by - 120, bx + 160, by + 120);
					Boom[boomCnt].draw(canvas);
				} else {

					imgFx[fxCnt].setBounds(fx, fy, fx+fw, fy+fh);
					imgFx[fxCnt].draw(canvas);

				}
			}
			// Frozen owl overlay; iceBoxCnt/2 maps the timer values 1..32 onto frames 0..16.
			if(iceBoxShow){
				iceBox[iceBoxCnt/2].setAlpha(100);
				iceBox[iceBoxCnt/2].setBounds(owlImg.x, owlImg.y, owlImg.x+owlImg.imgWidth, owlImg.y+owlImg.imgHeight);
				iceBox[iceBoxCnt/2].draw(canvas);
				
			}
			if (boomStart) {
			if (_boom2[0] == true) {
					Boom2[boom2Cnt[0]].setAlpha(200);
					Boom2[boom2Cnt[0]].setBounds(b2x[0],b2y[0] ,b2x[0] + 90 , b2y[0]+ 90);
					Boom2[boom2Cnt[0]].draw(canvas);
				} 
			if (_boom2[1] == true) {
				Boom2[boom2Cnt[1]].setAlpha(200);
				Boom2[boom2Cnt[1]].setBounds(b2x[1], b2y[1],b2x[1]+200, b2y[1]+200);
				Boom2[boom2Cnt[1]].draw(canvas);
			} 
			if (_boom2[2] == true) {
				Boom2[boom2Cnt[2]].setAlpha(200);
				Boom2[boom2Cnt[2]].setBounds(b2x[2], b2y[2],b2x[2] + 300, b2y[2]+ 300);
				Boom2[boom2Cnt[2]].draw(canvas);
			}
			if (_iceBoxShow[0] == true) {
				iceBox[iceBoxCnt2[0]].setAlpha(200);
				iceBox[iceBoxCnt2[0]].setBounds(b2x[3], b2y[3],b2x[3]+90, b2y[3] + 90);
				iceBox[iceBoxCnt2[0]].draw(canvas);
			} 
			if (_iceBoxShow[1] == true) {
				iceBox[iceBoxCnt2[1]].setAlpha(200);
				iceBox[iceBoxCnt2[1]].setBounds(b2x[4], b2y[4], b2x[4] + 200, b2y[4]+ 200);
				iceBox[iceBoxCnt2[1]].draw(canvas);
			}
			if (_iceBoxShow[2] == true) {
				iceBox[iceBoxCnt2[2]].setAlpha(200);
				iceBox[iceBoxCnt2[2]].setBounds(b2x[5], b2y[5],b2x[5]+ 300, b2y[5]+ 300);
				iceBox[iceBoxCnt2[2]].draw(canvas);
			}
			}
			if(seffStart){
				seff[effCnt].setBounds(eff_x,eff_y, Width, eff_y+Height/3);
				seff[effCnt].draw(canvas);
		
			}
			if(effStart){
				eff[effCnt].setBounds(eff_x,eff_y, Width, eff_y+Height/3);
				eff[effCnt].draw(canvas);
			}
		

			myPaint.setAntiAlias(true);

			// 색상
			myPaint.setARGB(255, 128, 128, 128);

			// Gouter le Helthe Bar de la caracteristic;
			// 회색 MHP는 현재 mHP
			
			fHelth = _health - health;

			// The grey bar covers the lost share of the 178 px bar from the right. Example:
			// _health 200, health 150 gives 50/200*178=44.5, so the rectangle spans 149..195.
			fHelth = fHelth / _health*bar;// bar 현재길이, 전쳬길이bar 1.7
			canvas.drawRect(bar - (int) fHelth+15, 8f, bar+17, 27f, myPaint);

			myPaint.setARGB(255, 255, 255, 255);
			
			// 텍스트
			myPaint.setTextSize(30f);
			canvas.drawText(Integer.toString(curTime)+" sec", 230f, 30f,
					myPaint);
			canvas.drawText(Integer.toString(_score.score),360f,30f,myPaint);
			myPaint.setTextSize(12f);
			if(mGameOver){
				myPaint.setTextSize(40f);
				myPaint.setColor(Color.RED);
				
				canvas.drawText(Integer.toString(curTime)+" sec", Width/4, Height/5,
						myPaint);
				canvas.drawText(Integer.toString(_score.score)+" Point",Width/4,Height/3,myPaint);
				myPaint.setColor(Color.WHITE);
				myPaint.setTextSize(12f);
			}
			
			if (mGameOver) {
				imgEnd.setBounds(Width/2-128,Height/2-80, Width/2-128+256, Height/2-80+160);
				imgEnd.draw(canvas);
				// Pinning health at 0 and zeroing the ball speed and mStop freezes the scene
				// behind the game-over image.
				health = 0;
				Y1 =0;X1=0; mStop = true;
			}
		}
		/**
		 * Shrinks a square of side size at (x,y) by mx percent of the side on the left and right,
		 * and by my percent on the top and bottom. Example: ReSizeRect(0,0,100,22,2) gives left
		 * 22, top 2, right 78, bottom 98.
		 */
		Rect ReSizeRect(int x,int y,int size,int mx,int my)
		{
		
			Rect r1=new Rect();
			
			int xx1=(int) (x+mx/100f*size);
			int yy1=(int) (y+my/100f*size);
			int xx2=(int) (xx1+(size-2*mx/100f*size));
			int yy2=(int) (yy1+(size-2*my/100f*size));
			r1.set(xx1, yy1,xx2,yy2);
		
			return r1;
			
		}
		void BubbleRotate(int x0, int y0, int radius, int angle) { // 좌표 , 반
																	// ,360도

			double p = 3.1415926535; // 3.14 이므로

			double si;
			double co;
			// Negative angles are shifted by 360 before taking sine and cosine. Example: radius 10
			// at 90 degrees gives si 10 and co near 0, so the ball moves 10 px down.
			if (angle >= 0) {
				si = radius * Math.sin(angle * p / 180.0);

				co = radius * Math.cos(angle * p / 180.0);

			}
			else {
				si = radius * Math.sin((angle + 360) * p / 180.0);

				co = radius * Math.cos((angle + 360) * p / 180.0);
			}
			// The casts truncate toward zero.
			x1 = (int)co + x0;
			y1 = (int)si + y0;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			
			nowTime = System.currentTimeMillis();
			// The thread calls this continuously, but a frame is processed only after gameSpeed
			// ms; 40 ms allows at most 25 frames per second.
			if (nowTime - controlFpsTime >= gameSpeed) {
				// The canvas argument is not used; drawing goes to the canvas locked from the
				// holder.
				Canvas canvas1 = _surfaceHolder.lockCanvas(null);
				bgImg.setBounds(0, 0, Width, Height);
				bgImg.draw(canvas1);
				
				controlFpsTime = nowTime;
				// Holds the same lock as onTouchEvent so a new target cannot change halfway
				// through a movement step.
				synchronized(_chr){onProcess();}
				// The red tint appears on every other hit frame because blank alternates; clashImg
				// starts the 300 ms hit pose.
				if(effectClash && mGameOver==false){
					if(!blank){
						canvas1.drawColor(Color.argb(20, 255, 0, 0));  //카메라 잠시 붉다
						
					}
					blank=!blank;
					effectClash=false;
					clashImg=true;
					clashImgTime=controlFpsTime;
			
				}
				if (mCollision) {
					if (_boom == true) {
						// The blast plays all 16 Boom frames and then clears both _boom and
						// mCollision.
						if (++boomCnt > boom_img_cnt -1) {
							boomCnt = 0;
							_boom = false;
							mCollision = false;
						}
					} else {
						imgFx[fxCnt].setBounds(fx, fy, fx + fw, fy + fh);
						imgFx[fxCnt].draw(canvas1);
					}
				}
				
				if (nowTime - fpsBuff > 1000) {
					fpsBuff = nowTime;
					fps = fps_cnt;
					fps_cnt = 0;
				} else {
					fps_cnt++;
					
				}
				// From here nowTime holds whole seconds since the start.
				nowTime -= startTime;
				nowTime/=1000;
				
				// Schedules a sweep on any frame whose elapsed second is a multiple of 10 while
				// none is pending. Roll 1 puts the band at the top, 0 at Height-2*(Height/3), and
				// 2 or 3 at the bottom third; with Height 480 these are 0, 160 and 320.
				if (effBuf && showGlobalBoom && nowTime%10==0) {
					
					
				
					int i=(int)(Math.random()*4);
					
					if(i==1){
						eff_y=0;
					}else if(i==0){
						eff_y=Height-Height/3*2;
					}else 
						eff_y =Height - Height / 3;
					seffStart=true;
					effBuf=false;
				}
				if(hpBuf){
					// Places a pickup on an even second different from the last placement, keeping
					// the 80x69 box on screen when the screen is large enough.
					if(hpBufShowTime !=nowTime && nowTime%2 == 0){	
					hpBufShowTime=nowTime;
					hp_x=(int) (Math.random()* ( (Width-80)<0 ? Width: (Width-80) ) );		
					hp_y=(int) (Math.random()* ( (Height-69)<0 ? Height: (Height-69) )  );
					hpShow=true;
					hpBuf=false;
					}	
				}
				// A pickup that is not collected disappears after two seconds and re-arms
				// placement.
				if(hpShow&&nowTime-hpBufShowTime>=2){
					hpShow=false;
					hpBuf=true;
				}
				if(mGameOver==false){
					curTime = (int) nowTime;
				}
				if(boomStart==false){
					// Bombs and ice boxes start after five seconds.
					if( nowTime>5){
					boomStart=true;
					}
				}
				else{	
					if(showFire){
					if(_boom2[0]==false){
						
						// Per-frame spawn chance of 101 in 1000 (31 and 26 for the larger bombs);
						// while a bomb is inactive its position is rerolled each frame, so it
						// appears at the last roll.
						if((int)(Math.random()*1000)<=100){
							_boom2[0]=true;
						}
						b2x[0]=(int) (Math.random()* ( (Width-90)<0 ? Width: (Width-90) ) );		
						b2y[0]=(int) (Math.random()* ( (Height-90)<0 ? Height: (Height-90) )  );
					}
					if(_boom2[1]==false){
						
						if((int)(Math.random()*1000)<=30){
							_boom2[1]=true;
						}
						b2x[1]=(int) (Math.random()* ( (Width-200)<0 ? Width: (Width-200) ) );		
						b2y[1]=(int) (Math.random()* ( (Height-200)<0 ? Height: (Height-200) )  );
					}
					if(_boom2[2]==false){
						
						if((int)(Math.random()*1000)<=25){
							_boom2[2]=true;
						}
						b2x[2]=(int) (Math.random()* ( (Width-300)<0 ? Width: (Width-300) ) );		
						b2y[2]=(int) (Math.random()* ( (Height-300)<0 ? Height: (Height-300) )  );
					}}
					if(showIce){
					if(_iceBoxShow[0]==false){
						
						// Ice boxes spawn with per-frame chances of 31, 6 and 2 in 1000.
						if((int)(Math.random()*1000)<=30){
							_iceBoxShow[0]=true;
						}
						b2x[3]=(int) (Math.random()* ( (Width-90)<0 ? Width: (Width-90) ) );		
						b2y[3]=(int) (Math.random()* ( (Height-90)<0 ? Height: (Height-90) )  );
					}
					if(_iceBoxShow[1]==false){
						
						if((int)(Math.random()*1000)<=5){
							_iceBoxShow[1]=true;
						}
						b2x[4]=(int) (Math.random()* ( (Width-200)<0 ? Width: (Width-200) ) );		
						b2y[4]=(int) (Math.random()* ( (Height-200)<0 ? Height: (Height-200) )  );
					}if(_iceBoxShow[2]==false){
						
						if((int)(Math.random()*1000)<=1){
							_iceBoxShow[2]=true;
						}
						b2x[5]=(int) (Math.random()* ( (Width-300)<0 ? Width: (Width-300) ) );		
						b2y[5]=(int) (Math.random()* ( (Height-300)<0 ? Height: (Height-300) )  );
					}}
					if(_boom2[0]==true){
						boom2Cnt[0]++;
			
						// The counter is incremented before drawing, so frames 1..33 are shown.
						// Damage is active from frame 12 (35-23) until the reset at 34.
						if(boom2Cnt[0]>=boom2_img_cnt-23){
							boom0Show=true;
						}
						
						if (boom2Cnt[0]>= boom2_img_cnt-1){
							
							boom2Cnt[0] = 0;
							_boom2[0] = false;
							boom0Show=false;
						}
					}
					if(_boom2[1]==true){
						
						boom2Cnt[1]++;
						if(boom2Cnt[1]>=boom2_img_cnt-23){
							boom1Show=true;
						}
						if (boom2Cnt[1]>= boom2_img_cnt -1){
							boom2Cnt[1] = 0;
							_boom2[1] = false; 
							boom1Show=false;
						}
					}
					
					if(_boom2[2]==true){
						boom2Cnt[2]++;
						if(boom2Cnt[2]>=boom2_img_cnt-23){
							boom2Show=true;
						}
						if (boom2Cnt[2]>= boom2_img_cnt -1){
							boom2Cnt[2] = 0;
							_boom2[2] = false;
							boom2Show=false;
						}
					}
					if(_iceBoxShow[0]==true){
						// Ice boxes are harmful on every shown frame, 1..16, and reset at 17.
						iceBoxCnt2[0]++;
						iceBox0Show=true;
						if(iceBoxCnt2[0]>=17){
							iceBoxCnt2[0]=0;
							_iceBoxShow[0]=false;
							iceBox0Show=false;
						}
					}
					if(_iceBoxShow[1]==true){
						iceBoxCnt2[1]++;
						iceBox1Show=true;
						if(iceBoxCnt2[1]>=17){
							iceBoxCnt2[1]=0;
							_iceBoxShow[1]=false;	
						iceBox1Show=false;
					}}
					if(_iceBoxShow[2]==true){
						iceBoxCnt2[2]++;
						iceBox2Show=true;
						if(iceBoxCnt2[2]>=17){
							iceBoxCnt2[2]=0;
							_iceBoxShow[2]=false;
							iceBox2Show=false;
						}}
				}
				
				
				
				onImgDraw(canvas1);
				if (canvas1 != null) {
					// Posting only a non-null canvas avoids an unlock call when lockCanvas
					// returned null.
					_surfaceHolder.unlockCanvasAndPost(canvas1);
				}
			}

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Width = width;
			Height = height;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// The thread starts before the mode settings below are applied. Mode 0 gives 300
			// health with no sweep and no ice boxes, heals of 0..9 and 50 ms frames; mode 1 adds
			// ice boxes at 45 ms; mode 2 keeps the defaults.
			_thread.setRunning(true);
			_thread.start();
			switch(mode){
			case 0:
				health=300;_health=300;
				showGlobalBoom=false;
				showIce=false;hpUp=10;gameSpeed=50;
				Toast.makeText(GameView.this, "Easy", Toast.LENGTH_SHORT) .show();break;
			case 1:
				health=300;	_health=300;
				showGlobalBoom=false;showIce=true;hpUp=10;gameSpeed=45;
				Toast.makeText(GameView.this, "Normal", Toast.LENGTH_SHORT) .show();break;
			case 2:
				Toast.makeText(GameView.this, "Hard", Toast.LENGTH_SHORT) .show();break;
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			boolean retry = true;

			// Stops the loop and joins the thread, retrying after each interrupt until the join
			// completes, before the activity finishes.
			_thread.setRunning(false);
			while (retry) {
				try {
					_thread.join();
					retry = false;
				} catch (InterruptedException ie) {
					// try again and again and again
				}
			}
			finish();
		}

	}

	class TutorialThread extends Thread {
		private boolean _run = false;

		public TutorialThread(SurfaceHolder surfaceHolder, Panel panel) {
			// Fills the activity's shared fields, which the Panel constructor relies on.
			_surfaceHolder = surfaceHolder;
			_panel = panel;
		}

		public void setRunning(boolean run) {
			_run = run;
		}
     public void setkeyDown(int key){
     }
		@Override
		public void run() {
			// Spins without sleeping; the pace comes from the gameSpeed check inside onDraw.
			while (_run) {
				_panel.onDraw(null);
			}
		}
	}
}
