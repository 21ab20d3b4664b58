/*
 * Holds one saved breakpoint row read from a database cursor and converts it into a BlockRange for
 * resuming.
 */
package download.breakpoint;

import android.database.Cursor;

public class BreakpointRecord {

    public final int breakpointId;

    
    public final long startOffset;
    
    public final long contentLength;
    
    public final long currentOffset;

    /**
     * The cursor must already sit on a row; columns are looked up by name on each construction.
     */
    public BreakpointRecord(Cursor cursor) {
        this.breakpointId = cursor.getInt(cursor.getColumnIndex("breakpoint_id"));
        this.startOffset = cursor.getLong(cursor.getColumnIndex("start_offset"));
        this.contentLength = cursor.getLong(cursor.getColumnIndex("content_length"));
        this.currentOffset = cursor.getLong(cursor.getColumnIndex("current_offset"));
    }

    public int getBreakpointId() {
        return breakpointId;
    }

    public BlockRange toBlockRange() {
        return new BlockRange(startOffset, contentLength, currentOffset);
    }
}
