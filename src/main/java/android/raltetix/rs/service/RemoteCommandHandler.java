package android.raltetix.rs.service;

import com.raltetix.rs.util.Logger;

final class RemoteCommandHandler extends ServiceCommandBase
{

    @Override
    public final void registerCallback(RemoteCallback callback)
    {
        if(RemoteService.instance != null)
        {
            RemoteService.commandHandler = this;
            Logger.log("i1", "registerCallback");
            RemoteService.callback = callback;
        }
    }

    @Override
    public final int sendRemoteCommand(byte buffer[], int length)
    {
        return RemoteService.handleRemoteCommand(buffer, length);
    }
}
