package unnamed;

/**
 * String-array ids (R.array): the keywords of the SMS commands.
 */
public final class ArrayResourceIds {
    public static final int arr_remote_command_alarm = R.array.arr_remote_command_alarm;
    public static final int arr_remote_command_locate = R.array.arr_remote_command_locate;
    public static final int arr_remote_command_lock = R.array.arr_remote_command_lock;
    public static final int arr_remote_command_reset = R.array.arr_remote_command_reset;
    public static final int arr_remote_command_wipe = R.array.arr_remote_command_wipe;
}
