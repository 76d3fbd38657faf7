/*
 * Tree of layout boxes for the config screen. Position and size are recomputed from the parent
 * chain on every getter call rather than stored. Children stack after their previous sibling,
 * vertically by default or horizontally. Sizes are fixed, a fraction of the parent's inner size,
 * or the sum or maximum of the children. Each item draws only itself; attachScreen registers every
 * item in the tree with the screen, and setters return T for chaining.
 */
package com.alnotor.shulkerboxlabels.common.render.ui;

import com.alnotor.shulkerboxlabels.common.config.ConfigScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;

public class LayoutItem<T extends LayoutItem<T>> implements Renderable
{
    /**
     * Set by the parent's children() call; null marks a root, whose x and y are absolute.
     */
    private T parent;
    private String debugId = "";
    private int x = 0, y = 0;
    protected int width = 0, height = 0;
    private int backgroundColor = 0x0;

    protected int horizontalPadding = 0, verticalPadding = 0;
    private boolean dynamicWidth = false;
    private boolean dynamicHeight = false;
    /**
     * -1 means unset; see getWidth and getHeight.
     */
    private float widthPercentage = -1;
    private float heightPercentage = -1;
    private boolean horizontalLayout = false;
    private int borderWidth = 0;
    private int borderColor = 0;
    private final List<LayoutItem<T>> children = new ArrayList<>();
    /**
     * Called with the context, absolute x, y, width, height and deltaTicks while the pose is
     * shifted to the padded content origin.
     */
    private ConfigListItemDrawConsumer<GuiGraphicsExtractor, Integer, Integer, Integer, Integer, Float> drawing;
    private ConfigScreen parentScreen;
    private boolean hidden = false;
    private boolean scissor = true;
    /**
     * -1 disables the check; see protectFromVerticalOverflow.
     */
    private int verticalOverflowDistance = -1;

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float deltaTicks)
    {
        if (this.isHidden()) {
            return;
        }
        // Hidden items report size 0, so this check also skips items whose ancestor is hidden.
        if (this.getWidth() == 0 || this.getHeight() == 0) {
            return;
        }

        // Each enableScissor must be matched by the disableScissor below, or later drawing stays
        // clipped.
        if (this.getScissor()) {
            context.enableScissor(getX(), getY(), getX() + getWidth(), getY() + getHeight());
        }
        this.drawBackground(context);
        this.drawBorder(context);
        if (drawing != null) {
            // Pushing and popping keeps the padding translation from leaking into later
            // renderables; the callback draws relative to the content corner.
            context.pose().pushMatrix();
            context.pose().translate(getX() + getHorizontalPadding(), getY() + getVerticalPadding());
            drawing.accept(context, getX(), getY(), getWidth(), getHeight(), deltaTicks);
            context.pose().popMatrix();
        }
        if (this.getScissor()) {
            context.disableScissor();
        }
    }

    /**
     * The unchecked cast is valid only when T is the concrete subclass.
     */
    public T draw(ConfigListItemDrawConsumer<GuiGraphicsExtractor, Integer, Integer, Integer, Integer, Float> consumer)
    {
        this.drawing = consumer;
        return (T) this;
    }

    public void drawBackground(GuiGraphicsExtractor context)
    {
        if (this.getBackgroundColor() != 0) {
            context.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), this.getBackgroundColor());
        }
    }

    public void drawBorder(GuiGraphicsExtractor context)
    {
        if (borderWidth > 0 && borderColor != 0) {
            // Draws nested one-pixel outlines, each inset by one: width 2 on a 50x20 item draws
            // 50x20 at (x, y), then 48x18 at (x+1, y+1).
            for (int i = 0; i < borderWidth; i++) {
                context.outline(getX() + i, getY() + i, getWidth() - (i*2), getHeight() - (i*2), this.getBorderColor());
            }
        }
    }

    /**
     * Recurses through all children, so calling this on the root registers the whole tree; it does
     * not set parentScreen.
     */
    public T attachScreen(ConfigScreen parentScreen)
    {
        // Buttons register their widget so they receive input; everything else is render-only
        if (this instanceof LayoutItemButton button) {
            parentScreen.addRenderableWidget(button.getButtonWidget());
        } else {
            parentScreen.addRenderableOnly(this);
        }

        for (LayoutItem<?> curr : children) {
            curr.attachScreen(parentScreen);
        }

        return (T) this;
    }

    /**
     * Null entries are skipped; each added child gets this item as its parent, which its getters
     * then depend on.
     */
    public LayoutItem children(LayoutItem... children)
    {
        for (LayoutItem curr : children) {
            if (curr != null) {
                curr.setParent(this);
                this.children.add(curr);
            }
        }
        return this;
    }

    public List<LayoutItem<T>> getChildren()
    {
        return children;
    }

    public ConfigScreen getParentScreen()
    {
        return parentScreen;
    }

    public void setParentScreen(ConfigScreen parentScreen)
    {
        this.parentScreen = parentScreen;
    }

    /**
     * Does nothing if a screen is already set; otherwise it takes the screen of the nearest
     * ancestor that has one.
     */
    public void setParentScreenFromParent()
    {
        if (this.getParentScreen() != null) {
            return;
        }
        LayoutItem<?> parentItem = this.getParent();
        while (parentItem != null) {
            ConfigScreen p = parentItem.getParentScreen();
            if (p != null) {
                setParentScreen(p);
                break;
            }

            parentItem = parentItem.getParent();
        }
    }

    /**
     * Returns null for a root or a first child, so a first child gets no stacking offset.
     */
    private LayoutItem<T> getPreviousSibling()
    {
        if (this.getParent() == null){
            return null;
        }
        int i = this.getParent().getChildren().indexOf(this);
        if (i > 0) {
            return this.getParent().getChildren().get(i-1);
        }
        return null;
    }

    public T x(int x)
    {
        this.x = x;
        return (T) this;
    }

    /**
     * In horizontal layout the offset is the previous sibling's right edge measured from the
     * parent's content left. With the parent at 10 with padding 4, and the sibling at 14 and 30
     * wide, the offset is 30, so x=2 gives 2+10+4+30=46. Each call recurses through earlier
     * siblings and ancestors.
     */
    public int getX()
    {
        if (getParent() != null) {
            int leftOffset = 0;

            if (getParent() != null && getParent().isHorizontalLayout()) {
                LayoutItem<T> elem = getPreviousSibling();
                if (elem != null) {
                    leftOffset += elem.getX() + elem.getWidth() - (getParent().getX() + getParent().getHorizontalPadding());
                }
            }

            return x + getParent().getX() + getParent().getHorizontalPadding() + leftOffset;
        }

        return x;
    }

    public T y(int y)
    {
        this.y = y;
        return (T) this;
    }

    /**
     * Stacks below the previous sibling in vertical layout, the same way getX stacks to the right
     * in horizontal layout.
     */
    public int getY()
    {
        if (getParent() != null) {
            int topOffset = 0;

            LayoutItem<T> elem = getPreviousSibling();
            if (getParent() != null && getParent().isVerticalLayout() && elem != null) {
                topOffset += elem.getY() + elem.getHeight() - getParent().getY() - getParent().getVerticalPadding();
            }

            int y = this.y + getParent().getY() + getParent().getVerticalPadding() + topOffset;
            if (shouldCheckVerticalOverflow()) {
                // If the bottom plus the distance passes the scaled screen height, the item shifts
                // up so it ends exactly that far above the edge. With a screen 240 high, y 200,
                // height 50 and distance 5, 255>240 shifts y by 15 to 185.
                if ((y + getHeight()+ verticalOverflowDistance) > Minecraft.getInstance().getWindow().getGuiScaledHeight()) {
                    y -= ((y + getHeight() - Minecraft.getInstance().getWindow().getGuiScaledHeight() + verticalOverflowDistance));
                }
            }
            return y;
        } else {
            int y = this.y;
            if (shouldCheckVerticalOverflow()) {
                if ((y + getHeight()+ verticalOverflowDistance) >= Minecraft.getInstance().getWindow().getGuiScaledHeight()) {
                    y -= ((y + getHeight() - Minecraft.getInstance().getWindow().getGuiScaledHeight() + verticalOverflowDistance));
                }
            }
            return y;
        }

    }

    public T width(int width)
    {
        this.width = width;
        return (T) this;
    }

    /**
     * Order of priority: hidden gives 0, then dynamic, then percentage (only with a parent), then
     * the fixed width. Dynamic width sums the children in horizontal layout or takes their maximum
     * otherwise, then adds the raw padding without the border. Percentage uses the parent's inner
     * width, floored: (100-2*5)*0.85=76.5 gives 76.
     */
    public int getWidth()
    {
        if (isHidden()) {
            return 0;
        } else if (isDynamicWidth()) {
            int w = 0;
            for (LayoutItem curr : getChildren()) {
                if (isHorizontalLayout()) {
                    w += curr.getWidth();
                } else {
                    w = Math.max(w, curr.getWidth());
                }
            }
            return w + (2* horizontalPadding);
        } else if (getParent() != null && getWidthPercentage() != -1) {
            return (int) Math.floor((getParent().getWidth() - (2*getParent().getHorizontalPadding())) * getWidthPercentage());
        }

        return width;
    }

    public T height(int height)
    {
        this.height = height;
        return (T) this;
    }

    /**
     * Mirrors getWidth with the axes swapped: dynamic height sums the children in vertical layout
     * and takes the maximum in horizontal layout.
     */
    public int getHeight()
    {
        if (isHidden()) {
            return 0;
        } else if (isDynamicHeight()) {
            int h = 0;
            for (LayoutItem curr : getChildren()) {
                if (!isHorizontalLayout()) {
                    h += curr.getHeight();
                } else {
                    h = Math.max(h, curr.getHeight());
                }
            }
            return h + (2* verticalPadding);
        } else if (getParent() != null && getHeightPercentage() != -1) {
            return (int) Math.floor((getParent().getHeight() - (2*getParent().getVerticalPadding())) * getHeightPercentage());
        }

        return height;
    }

    /**
     * Padding setters add to the current value, so padding(2) called twice gives 4.
     */
    public T padding(int padding)
    {
        horizontalPadding(padding);
        verticalPadding(padding);
        return (T) this;
    }

    public T horizontalPadding(int padding)
    {
        horizontalPadding += padding;
        return (T) this;
    }

    /**
     * Includes the border width, so children and the draw callback sit inside the border.
     */
    public int getHorizontalPadding()
    {
        return horizontalPadding + borderWidth;
    }

    public T verticalPadding(int padding)
    {
        verticalPadding += padding;
        return (T) this;
    }

    public int getVerticalPadding()
    {
        return verticalPadding + borderWidth;
    }

    /**
     * Sets raw values only; the dynamic and percentage settings still take precedence in the
     * getters.
     */
    public T dimensions(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return (T) this;
    }

    public T backgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
        return (T) this;
    }

    public int getBackgroundColor()
    {
        return this.backgroundColor;
    }

    public T fullWidth()
    {
        widthPercentage(1f);

        return (T) this;
    }

    public boolean isFullWidth()
    {
        return getWidthPercentage() == 1f;
    }

    public T fullHeight()
    {
        heightPercentage(1f);

        return (T) this;
    }

    public boolean isFullHeight()
    {
        return getHeightPercentage() == 1f;
    }

    public T dynamicWidth()
    {
        dynamicWidth = true;

        return (T) this;
    }

    public boolean isDynamicWidth()
    {
        return dynamicWidth;
    }

    public T dynamicHeight()
    {
        dynamicHeight = true;

        return (T) this;
    }

    public boolean isDynamicHeight()
    {
        return dynamicHeight;
    }

    public T horizontalLayout()
    {
        horizontalLayout = true;

        return (T) this;
    }

    public boolean isHorizontalLayout()
    {
        return horizontalLayout;
    }

    /**
     * Vertical is the default, since horizontalLayout starts false.
     */
    public T verticalLayout()
    {
        horizontalLayout = false;

        return (T) this;
    }

    public boolean isVerticalLayout()
    {
        return !horizontalLayout;
    }

    public void setParent(T parent)
    {
        this.parent = parent;
    }

    public T getParent()
    {
        return parent;
    }

    public T widthPercentage(float scale)
    {
        this.widthPercentage = scale;

        return (T) this;
    }

    public float getWidthPercentage()
    {
        return widthPercentage;
    }

    public T heightPercentage(float scale)
    {
        this.heightPercentage = scale;

        return (T) this;
    }

    public float getHeightPercentage()
    {
        return heightPercentage;
    }

    public T debugId(String debugId)
    {
        this.debugId = debugId;

        return (T) this;
    }

    public String getDebugId()
    {
        return debugId;
    }

    public T borderColor(int borderColor)
    {
        this.borderColor = borderColor;

        return (T) this;
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public T borderWidth(int borderWidth)
    {
        this.borderWidth = borderWidth;

        return (T) this;
    }

    public int getBorderWidth()
    {
        return borderWidth;
    }

    public T hide()
    {
        this.hidden = true;

        return (T) this;
    }

    public T hide(boolean hidden)
    {
        this.hidden = hidden;

        return (T) this;
    }

    /**
     * Any hidden ancestor hides this item too. Hidden items report size 0, so they collapse out of
     * their siblings' stacking.
     */
    public boolean isHidden()
    {
        if (hidden) {
            return true;
        }
        LayoutItem<?> item = getParent();
        while (item != null) {
            if (item.hidden) {
                return true;
            }

            item = item.getParent();
        }

        return false;
    }

    public T unhide()
    {
        this.hidden = false;

        return (T) this;
    }

    public T disableScissor()
    {
        this.scissor = false;

        return (T) this;
    }

    public boolean getScissor()
    {
        return this.scissor;
    }

    /**
     * Any distance of 0 or more turns the check on; 0 keeps the bottom exactly at the screen edge.
     */
    public T protectFromVerticalOverflow(int distance)
    {
        verticalOverflowDistance = distance;

        return (T) this;
    }

    private boolean shouldCheckVerticalOverflow()
    {
        return verticalOverflowDistance >= 0;
    }

    public T addThisToList(List<LayoutItem<?>> list)
    {
        list.add(this);

        return (T) this;
    }
}
