/*
 * Scrolling map surface for an exploration route: setExplore lays background images side by side,
 * places one sprite per step and joins consecutive steps with path segments. setStep places the
 * player, while moveToStep and stepBy start a timed walk (state 1) that update advances frame by
 * frame, scrolling to keep the player in view. Progress goes out through MoveHandler as empty
 * messages. 258 goes out when the reached step changes, 257 when a requested step is already
 * current or the view resets to idle, and the step's type when a walk ends. A RenderThread is
 * started when the surface is created and stopped when it is destroyed.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quaravio.model.ExploreData;
import com.quaravio.model.ImageInfo;
import com.quaravio.model.StepInfo;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

public class ExploreMapView extends SurfaceView implements SurfaceHolder.Callback {
    // The render thread
    private RenderThread renderThread;

    // The view size
    private int viewWidth, viewHeight;

    // Horizontal scroll offset of the view content
    private int scrollX;
    // The move to and from step
    private int currentStep;
    private int destStep;
    /**
     * Last step reported through message 258. advanceAlongPath compares the reached step with it,
     * so each change is sent once.
     */
    int requestedStep;

    // Move speeds
    private float forwardSpeed = 500;
    private float backwardSpeed = 800;
    private float stepSpeed = 400;
    private float bounceSpeed = 100;
    private float cameraSpeed = 800.0f;
    /**
     * Ratio of view height to the first map image's height, set by setExplore and used by dpToPx.
     */
    float scale = 1.0f;

    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Background image sprites in left-to-right order. draw relies on that order to stop at the
     * first one past the right edge.
     */
    private ArrayList sprites = new ArrayList();
    /**
     * One sprite per step, indexed by step number; currentStep, destStep and finishMove index into
     * it.
     */
    private ArrayList stepSprites = new ArrayList();

    // Player position
    PlayerSprite playerSprite;
    // Start position
    private float startX;
    // Total map width
    private int mapWidth;
    // Moving direction
    private boolean reverse;
    // Animation start
    long animStartTime;
    // Move end type
    int moveEndType;
    // Engine sprite flying to the corner
    MapSprite engineSprite;
    // Auto move or user interrupt
    boolean autoMove;

    /**
     * Segment k joins step k to step k+1, so there is one fewer segment than steps.
     */
    private ArrayList segments = new ArrayList();

    // Explore data
    ExploreData exploreData;

    // Move states
    // 0: idle; 1: moving; 2: engine flying
    int state;
    MoveListener moveListener;

    private Handler handler = new MoveHandler(this);

    public ExploreMapView(Context context) {
        super(context);
        setupView();
    }

    public ExploreMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public ExploreMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    public int dpToPx(float dp) {
        // Rounds to nearest by adding 0.5 before truncating: scale 1.5 and 5 dp give 7.5 + 0.5 =
        // 8.
        return (int) (scale * dp + 0.5f);
    }

    public void setupView() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        // Fixed size used by onMeasure and by setExplore for scale and speed, whatever the layout
        // offers.
        viewWidth = 480;
        viewHeight = 320;

        // Create player sprite
        Bitmap bmp = BitmapCache.loadImage(ServerRequests.getInstance().getCurrentGame().getSkin().getImagePath());
        playerSprite = new PlayerSprite(this, bmp, 0, 0, 0, 0, 0);
        engineSprite = new MapSprite(this, null, 0, 0, 0, 0, 0);
    }

    protected void setScrollPosition(int x) {
        scrollX = x;
        // Only the right side is clamped: mapWidth 1500 and x 1200 give 1020, while a negative x
        // is kept as is.
        if (scrollX + viewWidth > mapWidth) {
            scrollX = mapWidth - viewWidth;
        }
    }

    public void moveToStep(int step, boolean isAuto) {
        // A request during a walk is dropped, but state 2 does not block a new walk.
        if (state == 1) {
            return;
        }

        requestedStep = step;
        // No walk starts: only the arrival message goes out, and state stays as it was.
        if (step == currentStep) {
            // Notify arrived
            handler.sendEmptyMessage(257);
        } else {
            autoMove = isAuto;
            // Walk timing is measured from here. advanceAlongPath recomputes the whole distance
            // from this start each frame.
            animStartTime = System.currentTimeMillis();
            // Steps past the end are clamped to the last step.
            destStep = step >= stepSprites.size() ? stepSprites.size() - 1 : (step < 0 ? 0 : step);
            // Direction comes from the clamped target, so a negative request walks back to step 0.
            reverse = destStep < currentStep;
            state = 1;
        }
    }

    public void scrollToPlayer() {
        setScrollPosition((int) (playerSprite.x - startX));
    }

    public void stepBy(int delta, boolean isAuto) {
        // A zero delta ends at destStep right away and re-sends that step's type, without walking.
        if (delta == 0) {
            autoMove = isAuto;
            finishMove();
        } else {
            moveToStep(currentStep + delta, isAuto);
        }
    }

    public void update() {
        switch (state) {
            case 1:
                advanceAlongPath();
                break;
            case 2:
                getEng();
                break;
            default:
                break;
        }
    }

    public void advanceAlongPath() {
        // ms
        long interval = System.currentTimeMillis() - animStartTime;
        // Speed depends on the direction
        float d = reverse ? backwardSpeed : forwardSpeed;
        // Distance in pixels so far. After setExplore with a 320 px high view the speed is 200
        // px/s, so 1500 ms gives 300 px.
        d = interval * d / 1000;

        int i = currentStep;
        boolean atEndOfPath = true;
        PathSegment segment = null;

        if (reverse) {
            // Backward
            int j = destStep > 0 ? destStep : 0;
            // Backward: spend the distance on segments from currentStep-1 down to destStep. Each
            // fully covered segment moves i to its lower step.
            for (int k = currentStep - 1; k >= j; k--) {
                segment = (PathSegment) segments.get(k);
                if (d < segment.length) {
                    atEndOfPath = false;
                    break;
                }
                d -= segment.length;
                i = k;
            }
        } else {
            // Forward
            int j = destStep < segments.size() ? destStep : segments.size();

            // Forward: consume whole segments from currentStep. With lengths 100 and 150 and d
            // 180, segment 0 is passed (i = 1, d = 80) and the walk stops 80 px into segment 1.
            for (int k = currentStep; k < j; k++) {
                segment = (PathSegment) segments.get(k);
                if (d < segment.length) {
                    atEndOfPath = false;
                    break;
                }
                i = k + 1;
                d -= segment.length;
            }
        }

        // i is the last step fully reached. Message 258 goes out, and requestedStep is updated,
        // only when a listener is set.
        if (i != requestedStep) {
            if (moveListener != null) {
                requestedStep = i;
                handler.sendEmptyMessage(258);
            }
        }

        if (segment != null) {
            Point2D p1, p2;
            // p2 is where the walk enters the segment and p1 where it leaves: start to end going
            // forward, end to start going back.
            if (reverse) {
                p1 = segment.start;
                p2 = segment.end;
            } else {
                p2 = segment.start;
                p1 = segment.end;
            }
            // Every segment up to destStep is covered, so the player snaps to the final point and
            // the walk ends.
            if (atEndOfPath) {
                playerSprite.x = (int) p1.x;
                playerSprite.y = (int) p1.y;
                finishMove();
            } else {
                float dx = p1.x - p2.x;
                float dy = p1.y - p2.y;

                // Linear interpolation by d / length: 80 px into a 160 px segment puts the player
                // halfway.
                float npx = dx * d / segment.length;
                float npy = dy * d / segment.length;

                playerSprite.x = (int) (npx + p2.x);
                playerSprite.y = (int) (npy + p2.y);
            }
            scrollToPlayer();
        } else {
            // Reached when there is no segment to walk, so the walk ends at once.
            finishMove();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Sprites hold map coordinates; shifting by -scrollX maps them to the screen.
        canvas.translate(-scrollX, 0);
        for (int i = 0; i < sprites.size(); i++) {
            MapSprite sprite = (MapSprite) sprites.get(i);
            // Sprites beyond the right edge are not visible
            if (sprite.getLeft() > (scrollX + viewWidth)) {
                // The early exit is valid only because sprites are stored in increasing x order.
                break;
            }
            // Draw what is visible
            if (sprite.getLeft() + sprite.width >= scrollX) {
                sprite.draw(canvas);
            }
        }

        int count = stepSprites.size();

        for (int i = 0; i < count; i++) {
            MapSprite sprite = (MapSprite) stepSprites.get(i);

            // The sprite of the step the player stands on is not drawn.
            if (currentStep == i) {
                continue;
            }

            // Sprites beyond the right edge are not visible
            if (sprite.getLeft() > (scrollX + viewWidth)) {
                break;
            }
            // Draw what is visible
            if (sprite.getLeft() + sprite.width >= scrollX) {
                sprite.draw(canvas);
            }
        }

        // Draw player sprite
        playerSprite.draw(canvas);
        canvas.restore();

        // Drawn after restore, in screen coordinates, since getEng subtracts scrollX from the
        // player position.
        if (state == 2) {
            engineSprite.draw(canvas);
        }
    }

    public void finishMove() {
        // currentStep changes only here and in setStep. During a walk it stays at the starting
        // step, which advanceAlongPath uses as its origin.
        currentStep = destStep;
        state = 0;
        animStartTime = 0;
        // Notify the type of the reached step
        handler.sendEmptyMessage(((MapSprite) stepSprites.get(currentStep)).type);
    }

    public void resetToIdle() {
        state = 0;
        animStartTime = 0;
        // Sends the same 257 code as an arrival at the requested step.
        handler.sendEmptyMessage(257);
    }

    public void getEng() {
        long time = System.currentTimeMillis() - animStartTime;
        // Wait 150ms
        time -= 150;
        if (time <= 0) {
            time = 0;
        }
        // Flown distance at the forward speed, counted from 150 ms after the start.
        long dis = (long) (time * forwardSpeed / 1000);

        // The target is a fixed point 36 dp from the top-left corner of the screen.
        int scX = dpToPx(36);
        int scY = dpToPx(36);

        int pX = playerSprite.x - scrollX;
        int pY = playerSprite.y;

        int x1 = scX - pX;
        int y1 = scY - pY;

        int x12 = x1 * x1;
        int y12 = y1 * y1;

        // Split the flown distance along the direction to the target
        int x22 = (int) (Math.sqrt(x12 * dis * dis / (x12 + y12)) * ((x1 < 0) ? -1 : 1));
        int y22 = (int) (Math.sqrt(y12 * dis * dis / (x12 + y12)) * ((y1 < 0) ? -1 : 1));

        // The components keep the direction and have length dis: offset (-30, -40) with dis 25
        // gives (-15, -20). Player and target must not coincide, or the division by x12 + y12
        // throws.
        engineSprite.x = pX + x22;
        engineSprite.y = pY + y22;

        // Arrival is judged on y only. Once the sprite rises above the target row it snaps to the
        // target and the view goes idle.
        if (engineSprite.y < scY) {
            engineSprite.x = scX;
            engineSprite.y = scY;

            resetToIdle();
        }

        // Scale falls linearly with height: 1.0 at the player's y, 0.4 at the top edge.
        engineSprite.scale = 0.4f + 0.6f * engineSprite.y / pY;
    }

    public int getMoveEndType() {
        return moveEndType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size the superclass measured with the fixed view size.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setExplore(ExploreData od) {
        // Null input and the explore already shown (same id) are ignored, so repeat calls do not
        // rebuild the map.
        if (od == null || exploreData != null && exploreData.getId() == od.getId()) {
            return;
        }

        exploreData = od;

        // Walk speed scales with view height: 320 px gives 320 * 400 / 640 = 200 px/s, used in
        // both directions.
        forwardSpeed = viewHeight * 400 / 640;
        backwardSpeed = forwardSpeed;

        // Use this to load images, steps and paths
        ArrayList images = od.getImages();
        ArrayList srcImages = od.getStepImages();
        ArrayList floorXs = od.getFloorXs();
        ArrayList realPaths = od.getPoints();
        ArrayList paths = od.getSteps();

        int cnt = paths.size();
        int m = 0;
        int curX = 0, curImage = 0, prevImage = -1;
        // Left of the image the current step lies on
        int imageX = 0;
        int floorX = 0;
        int floorNumber = floorXs.size();

        sprites.clear();
        stepSprites.clear();
        segments.clear();

        Bitmap bmp = BitmapCache.loadImage(((ImageInfo) images.get(0)).getImageId());
        // Scale
        scale = viewHeight * 1.0f / bmp.getHeight();

        Point2D rp = null, prevP = null;
        ImageInfo si = null;

        // Prepare map
        for (int i = 0; i < cnt; i++) {
            StepInfo curPath = (StepInfo) paths.get(i);

            // Add step sprite
            Point2D p1 = (Point2D) realPaths.get(curPath.getPointIndex());
            // Verify what image it located
            curImage = 0;
            int k = 0;
            // floorXs holds ascending boundaries, and the step belongs to the last boundary not
            // beyond its x. With boundaries 0, 800 and 1600 and x 900, that gives image 1 and
            // floorX 800.
            for (k = 0; k < floorNumber; k++) {
                m = (Integer) floorXs.get(k);
                if (p1.x < m) {
                    break;
                }
                floorX = m;
                curImage = k;
            }

            // Add image sprite
            if (prevImage != curImage) {
                // An image sprite is added each time consecutive steps change image, placed right
                // after the previous one. Returning to an earlier image appends it again.
                ImageInfo ii = (ImageInfo) images.get(curImage);
                Bitmap bitmap = BitmapCache.loadImage(ii.getImageId());
                MapSprite sprite = new MapSprite(this, bitmap, curX, 0, 0, 0, 0);

                sprites.add(sprite);
                imageX = curX;
                // Left of the next image
                curX += sprite.width;

                prevImage = curImage;
            }

            // Find source image
            switch (curPath.getType()) {
                // Step types 1 to 5 pick step images 0 to 4. Any other type gets a sprite with no
                // bitmap and zero size.
                case 1:
                    si = (ImageInfo) srcImages.get(0);
                    break;
                case 2:
                    si = (ImageInfo) srcImages.get(1);
                    break;
                case 3:
                    si = (ImageInfo) srcImages.get(2);
                    break;
                case 4:
                    si = (ImageInfo) srcImages.get(3);
                    break;
                case 5:
                    si = (ImageInfo) srcImages.get(4);
                    break;
                default:
                    si = null;
                    break;
            }

            MapSprite ss = null;

            if (si != null) {
                Bitmap bitmap = BitmapCache.loadImage(si.getImageId());
                // Positioned from the left of its image sprite plus the point's offset from that
                // image's boundary. The sprite's resulting x and y serve as the step position.
                ss = new MapSprite(this, bitmap, imageX, p1.x - floorX, p1.y, si.getWidth(), si.getHeight());
            } else {
                ss = new MapSprite(this, null, imageX, p1.x - floorX, p1.y, 0, 0);
            }

            ss.type = curPath.getType();

            // Set logic position absolutely
            stepSprites.add(ss);

            if (i == 0) {
                // scrollToPlayer keeps the player this far from the view's left edge, measured
                // from the first step.
                startX = ss.x;
            }

            // Segments use the step sprites' positions, not the raw points, so the walk follows
            // what is drawn.
            rp = new Point2D(ss.x, ss.y);
            // Add to road segments
            if (prevP != null) {
                PathSegment sg = new PathSegment(this, prevP, rp);
                segments.add(sg);
            }

            prevP = rp;
        }

        // Map width is the total width of all placed image sprites, and setScrollPosition clamps
        // against it.
        mapWidth = curX;
    }

    public void setOnMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void setStep(int step) {
        // Out-of-range steps are ignored. state and destStep are left unchanged.
        if (step >= 0 && step < stepSprites.size()) {
            currentStep = step;
            requestedStep = step;
            playerSprite.x = ((MapSprite) stepSprites.get(step)).x;
            playerSprite.y = ((MapSprite) stepSprites.get(step)).y;

            handler.sendEmptyMessage(258);
            scrollToPlayer();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made on each surface creation, and surfaceDestroyed stops it.
        renderThread = new RenderThread(this);
        renderThread.startRendering();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderThread != null) {
            renderThread.stopRendering();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
